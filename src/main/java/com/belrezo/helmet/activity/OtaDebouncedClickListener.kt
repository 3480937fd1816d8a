/*
 * Drops repeat taps that come within intervalMillis of the last accepted one, then asks
 * OtaUpdateActivity for the firmware update confirm.
 */
package com.belrezo.helmet.activity

import android.view.View
import android.widget.Checkable
import app.android.util.ViewClickUtils

/** Asks for the firmware update confirm on OtaUpdateActivity. */
class OtaDebouncedClickListener(
    private val triggerView: View,
    private val intervalMillis: Long,
    private val activity: OtaUpdateActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 防止快速连续点击
        val diff = kotlin.math.abs(currentTime - ViewClickUtils.getLastClickTime(triggerView))
        // Checkable views skip the interval, and abs lets a clock that moved backwards still count
        // as elapsed time. With an interval of 1000 ms, a tap 400 ms after the last accepted one
        // is dropped.
        if (diff > intervalMillis || triggerView is Checkable) {
            ViewClickUtils.setLastClickTime(triggerView, currentTime)
            activity.askOtaConfirm()
        }
    }
}
