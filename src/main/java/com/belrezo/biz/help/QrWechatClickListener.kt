/*
 * Throttles clicks on the QR image; an accepted click opens the activity's preview dialog with its
 * QR drawable, if one has loaded.
 */
package com.belrezo.biz.help

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.android.util.lastClickTime
import kotlin.math.abs

/**
 * Shows the enlarged QR code dialog, ignoring repeated clicks within [interval] milliseconds.
 */
class QrWechatClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: HelpActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With interval 800, clicks at 1000 and 1500 differ by 500, so the second is dropped;
        // Checkable targets skip the check.
        if (abs(currentTime - target.lastClickTime) > interval || target is Checkable) {
            target.lastClickTime = currentTime
            val imageView = target as ImageView
            activity.qrBitmap?.let {
                val previewDialog = activity.previewDialog
                previewDialog.showQrCode(it)
                previewDialog.show()
            }
        }
    }
}
