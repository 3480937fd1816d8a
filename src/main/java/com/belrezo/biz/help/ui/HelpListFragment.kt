/*
 * Shows help entries as a single-column list of description items. The entries arrive through the
 * fragment's arguments bundle.
 */
package com.belrezo.biz.help.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.biz.help.model.HelpConfigInfo as HelpConfigInfoVo
import com.belrezo.biz.help.ui.item.HelpDescItemDelegate
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.base.databinding.HelmetRecvLayoutBinding
import com.belrezo.helmet.fragment.BaseBindingFragment
import java.io.Serializable

class HelpListFragment : BaseBindingFragment<HelmetRecvLayoutBinding>() {
    companion object {
        /**
         * The list is saved under "data", the same key initViews reads. The list has to be
         * Serializable at runtime, or the cast fails.
         */
        fun newInstance(data: List<HelpConfigInfoVo>): HelpListFragment = HelpListFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("data", data as Serializable)
            arguments = bundle
        }
    }

    override fun initViews() {
        binding.recv.layoutManager = LinearLayoutManager(requireContext())
        // A null cast to a non-null List throws, so creating the fragment without newInstance
        // crashes here.
        val data = arguments?.getSerializable("data") as List<HelpConfigInfoVo>
        // Builds one HelpDescItemDelegate per entry, in list order.
        binding.recv.adapter = MultiTypeAdapter(data.map { HelpDescItemDelegate(it) }.toMutableList())
    }
}
