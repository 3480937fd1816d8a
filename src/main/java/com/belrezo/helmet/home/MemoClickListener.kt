/*
 * Opens the memo reminder activity from the fragment, entering from the bottom, when the toolbar
 * button is clicked. Taps that land within the throttle window are dropped. The window is measured
 * from a timestamp stored per target view in ViewClickUtils.
 */
package com.belrezo.helmet.home

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import app.android.util.ViewClickUtils
import com.belrezo.helmet.base.ui.view.StateImageView
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.FragmentLauncher
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity

/**
 * Opens the memo screen; clicks repeated within [interval] ms are ignored unless the view is checkable.
 */
class MemoClickListener constructor(
    private val target: View,
    private val interval: Long,
    private val fragment: SkillCenterFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The time is read for target, not for the clicked view v. Checkable targets are never
        // throttled. Example: with interval 800 and the last stamp at 1000, a tap at 1500 gives
        // 500, which is at most 800, so it is ignored. A tap at 1900 gives 900 and goes through.
        if (kotlin.math.abs(currentTime - ViewClickUtils.getLastClickTime(target)) <= interval && target !is Checkable) {
            return
        }
        // The stamp is stored before launching, so a quick second tap is measured against this
        // click.
        ViewClickUtils.setLastClickTime(target, currentTime)
        target as StateImageView
        FragmentLauncher.startFromFragment(
            fragment,
            MemoRemindActivity::class.java,
            Bundle(),
            DockPosition.BOTTOM_IN
        )
    }

}
