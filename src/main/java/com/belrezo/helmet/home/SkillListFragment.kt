/*
 * Loads the skills of one category from the network and shows each as a tappable row. A tap posts
 * the skill's name on the event bus when a device is connected, and shows a toast otherwise. The
 * category reaches the fragment only through the arguments set by newInstance, which syncSkill
 * reads on a background dispatcher. The request and parsing run off the main thread, and the view
 * changes that follow a request switch back to Main. Both initData and the error view's retry
 * button call syncSkill.
 */
package com.belrezo.helmet.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.helmet.biz.databinding.HelmetListSkillBinding
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.fragment.BaseBindingFragment
import com.belrezo.helmet.viewmodel.ToggleViewModel
import com.belrezo.helmet.topic.SkillItem
import com.belrezo.helmet.model.SkillInfo
import com.belrezo.helmet.api.request2.CiTiaoListRequest
import com.belrezo.helmet.res.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.EventBusHelper
import app.voice.message.aiui.AccSkillMessage
import app.util.ConnectionUtil
import app.util.ToastUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.api.RequestManager

class SkillListFragment : BaseBindingFragment<HelmetListSkillBinding>() {

    private val adapter by lazy { MultiTypeAdapter(mutableListOf()) }

    private val toggleViewModel: ToggleViewModel? by lazy { viewModelProvider()?.get(ToggleViewModel::class.java) }

    private fun skillClick(name: String) {
        if (DeviceSettings.isConnectedDevice()) {
            EventBusHelper.post(AccSkillMessage(name))
        } else {
            ToastUtils.showToast(AppResources.DEVICE_NOT_CONNECTED)
        }
    }

    override fun initViews() {
        binding.skillRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SkillListFragment.adapter
        }
        binding.skillLayout.setOnRetryClickListener {
            syncSkill()
        }
    }

    override fun initData() {
        super.initData()
        // Each change of the loading value redraws the current rows without reloading them.
        toggleViewModel?.loading?.observe(this) {
            adapter.refresh()
        }
        syncSkill()
    }

    private fun syncSkill() {
        // Offline, the error view appears at once and no request is sent.
        if (ConnectionUtil.isConnected()) {
            launch(Dispatchers.Default) {
                val category = arguments?.getString("category_extra")
                // A missing category leaves the response null, which takes the same error branch
                // as a failed request.
                val response = category?.let { RequestManager.requestApi(CiTiaoListRequest(it)) }
                if (response != null && response.isOk()) {
                    val items = mutableListOf<SkillItem>()
                    val data = response.data
                    val array = JsonFieldUtils.getJsonArray(data, "ciTiaoInfoVos")
                    array?.let { JsonArrayUtils.toListSafety(it, SkillInfo::class.java) }?.forEach {
                        val title = "“${it.name}”"
                        // Only a value of 1 counts as shown; any other number gives false.
                        val show = it.isShow == 1
                        // The quotes are for display only; the assistant gets the bare name.
                        items.add(SkillItem(title, show) { _ ->
                            skillClick(it.name)
                        })
                    }

                    withContext(Dispatchers.Main) {
                        binding.skillLayout.showContentView()
                        adapter.replaceItems(items)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        binding.skillLayout.showError()
                    }
                }
            }
        } else {
            binding.skillLayout.showError()
        }
    }

    companion object {
        /**
         * The category is stored under the same key that syncSkill reads, so a fragment built
         * without this method shows the error view.
         */
        fun newInstance(category: String): SkillListFragment {
            return SkillListFragment().apply {
                arguments = Bundle().apply {
                    putString("category_extra", category)
                }
            }
        }
    }
}
