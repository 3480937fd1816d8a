/*
 * Builds a horizontal bar of equal-width tabs from TabInfo entries. Clicking a tab or calling
 * setCurrentItem notifies the listener and then restyles every tab, so only the chosen one shows
 * its pressed icon, main color and medium-style label. Each tab's index is stored in its root
 * view's tag, and tabViews and tabInfos are appended together so one index reaches both. Tabs must
 * be added before setCurrentItem is called, because it ignores indices outside the current list.
 */
package com.belrezo.helmet.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belrezo.helmet.res.Builds

class BottomTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val tabViews = mutableListOf<BottomTabItem>()
    private val tabInfos = mutableListOf<TabInfo>()
    private var onTabListener: OnTabCheckListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun addTab(tabInfo: TabInfo) {
        val tab = BottomTabItem(context)
        tab.icon.setImageResource(tabInfo.iconNormalResId)
        tab.label.text = tabInfo.text
        // The tag is the index the tab is about to get; for example, the third tab added gets 2,
        // and onClick reads it back.
        tab.root.tag = tabViews.size
        tab.root.setOnClickListener(this)
        tabViews.add(tab)
        // A width of 0 with weight 1 splits the bar's width evenly among all tabs.
        addView(tab.root, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        })
        tabInfos.add(tabInfo)
    }


    fun addTabs(tabs: List<TabInfo>) {
        tabs.forEach {
            addTab(it)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            // The cast relies on the click listener being set only on tab roots, whose tags addTab
            // filled with an Int.
            notifyTabSelected(it, it.tag as Int)
        }
    }

    fun setOnTabCheckListener(listener: OnTabCheckListener) {
        this.onTabListener = listener
    }

    fun setCurrentItem(index: Int) {
        // An index of -1, or one equal to the tab count, does nothing and reaches no listener.
        if (index < tabViews.size && index >= 0) {
            notifyTabSelected(tabViews[index].root, index)
        }
    }

    private fun notifyTabSelected(view: View, position: Int) {
        // The listener runs before the styles are updated, and selecting the already-selected tab
        // notifies it again.
        onTabListener?.onTabChecked(view, position)
        updateTabStyles(position)
    }

    private fun updateTabStyles(position: Int) {
        tabViews.forEachIndexed { i, tab ->
            val describes = tabInfos[i]
            tab.icon.setImageResource(if (i == position) describes.iconPressedResId else describes.iconNormalResId)
            tab.label.setTextColor(
                ContextCompat.getColor(
                    tab.label.context,
                    if (i == position) Builds.COLOR_MAIN_F0B01E else Builds.COLOR_LABEL_333333
                )
            )
            tab.label.setStyleMedium(i == position)
        }
    }

    interface OnTabCheckListener {
        fun onTabChecked(view: View, position: Int)
    }

}
