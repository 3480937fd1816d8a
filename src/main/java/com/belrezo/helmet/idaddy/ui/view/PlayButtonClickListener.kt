/*
 * Toggles the shared MusicPlayer between play and pause on click, dropping repeat clicks on target
 * that come within clickDelay milliseconds of the last accepted one.
 */
package com.belrezo.helmet.idaddy.ui.view

import android.view.View
import android.widget.Checkable
import app.android.util.ViewClickUtils
import com.belrezo.lib.musicplayer.MusicPlayer

class PlayButtonClickListener(private val target: View, private val clickDelay: Long) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // A click counts when more than clickDelay ms have passed since the last recorded one:
        // with 800 and a last time of 1000, a click at 1500 is dropped and one at 1900 runs.
        // Checkable targets always pass.
        if (Math.abs(current - ViewClickUtils.getLastClickTime(target)) > clickDelay || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, current)
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.pause()
            } else {
                MusicPlayer.play()
            }
        }
    }
}
