package com.belrezo.helmet.activity

import android.view.View
import android.widget.Checkable
import app.core.common.util.ext.getLastClickTime
import app.core.common.util.ext.setLastClickTime

class DebouncedClickListener(
    private val triggerView: View,
    private val intervalMillis: Long,
    private val activity: OtaUpdateActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 防止快速连续点击
        val diff = kotlin.math.abs(currentTime - triggerView.getLastClickTime())
        if (diff > intervalMillis || triggerView is Checkable) {
            triggerView.setLastClickTime(currentTime)
            activity.askOtaConfirm()
        }
    }
}
