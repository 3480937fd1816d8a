/*
 * Binds the work-info detail row. It attaches the shared page adapter to the view pager inside the
 * row, links the tab layout to that pager with the given titles, and then hands the pager to the
 * optional callback. When the binding has no pager, none of these steps run.
 */
package com.belrezo.helmet.idaddy.items

import androidx.viewpager2.widget.ViewPager2
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.adapter2.PageFragmentAdapter
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyWorkInfoDetailItemBinding

class WorkInfoTabDelegate(private val titles: List<String>,
                          private val idaddyPagerAdapter: PageFragmentAdapter,
                          private val onPagerReady: ((ViewPager2) -> Unit)?
) : ItemBinder<HelmetIdaddyWorkInfoDetailItemBinding> {

    override fun bind(
        adapter: MultiTypeAdapter,
        viewBinding: HelmetIdaddyWorkInfoDetailItemBinding,
        position: Int
    ) {
        val workInfoBinding = viewBinding.workInfoLayout
        workInfoBinding.viewPager?.let { viewPager ->
            viewPager.adapter = idaddyPagerAdapter
            workInfoBinding.tabLayout?.setViewPager(viewPager, titles.toTypedArray())
            // Called last, so the callback receives a pager that already has its adapter and tabs.
            onPagerReady?.invoke(viewPager)
        }
    }

}
