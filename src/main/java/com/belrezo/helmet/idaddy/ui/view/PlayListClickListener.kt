/*
 * Opens the play list through the controller's showPlayList callback, dropping repeat clicks on
 * target within clickDelay milliseconds; Checkable targets are never throttled.
 */
package com.belrezo.helmet.idaddy.ui.view

import android.view.View
import android.widget.Checkable
import app.android.util.ViewClickUtils

class PlayListClickListener(
    private val target: View, private val clickDelay: Long, private val playController: PlayControllerView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        if (Math.abs(current - ViewClickUtils.getLastClickTime(target)) > clickDelay || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, current)
            playController.showPlayList()
        }
    }
}
