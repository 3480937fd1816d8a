/*
 * Runs the wrapped action only when more than minIntervalMs has passed since the last click time
 * stored for clickView, then records the new time.
 */
package com.belrezo.helmet.activity

import android.view.View
import android.widget.Checkable
import app.android.util.ViewClickUtils
import kotlin.math.abs

class DebounceClickListener(
    private val clickView: View,
    private val minIntervalMs: Long,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Checkable views are never debounced
        if (abs(now - ViewClickUtils.getLastClickTime(clickView)) > minIntervalMs || clickView is Checkable) {
            ViewClickUtils.setLastClickTime(clickView, now)
            action()
        }
    }
}
