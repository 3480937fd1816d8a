/*
 * Guards the feedback button against repeated taps and opens CommentActivity through the
 * activity's result launcher with a right-in animation. A tap counts only when more than
 * `interval` ms have passed since the last click time ViewClickUtils recorded for the target, or
 * when the target is Checkable.
 */
package com.belrezo.helmet.activity

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.android.util.ViewClickUtils
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.LaunchAnimationHelper
import kotlin.math.abs

class DebouncedClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: FeedbackListActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With interval 800, a last click at 1000 and a tap at 1500, the gap is 500, so the tap is
        // ignored unless the target is Checkable.
        if (abs(currentTime - ViewClickUtils.getLastClickTime(target)) > interval || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)
            (target as AppCompatTextView)
            // The launcher stays null until the activity's onViewsReady registers it, so an
            // earlier tap records its time but opens nothing.
            activity.resultLauncher?.let {
                LaunchAnimationHelper.launchWithAnimation(
                    it,
                    activity,
                    Intent(activity, CommentActivity::class.java),
                    DockPosition.RIGHT_IN
                )
            }
        }
    }
}
