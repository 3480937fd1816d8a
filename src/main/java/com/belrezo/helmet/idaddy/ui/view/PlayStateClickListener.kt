/*
 * Opens the full player screen when MusicPlayer has a current song and otherwise shows a toast.
 * Repeat clicks on target are limited to one per clickDelay milliseconds, unless the target is
 * Checkable.
 */
package com.belrezo.helmet.idaddy.ui.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import app.util.DisplayUtils.getString2
import app.util.ToastUtils.showToast
import app.android.util.ViewClickUtils
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity
import com.belrezo.lib.musicplayer.MusicPlayer

class PlayStateClickListener(
    private val target: View, private val clickDelay: Long, private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // Because of Math.abs, a click also passes when the stored time is ahead of the clock by
        // more than clickDelay.
        if (Math.abs(current - ViewClickUtils.getLastClickTime(target)) > clickDelay || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, current)
            val track = MusicPlayer.getCurrentSong()
            if (track != null) {
                // The context must be an Activity for this cast to succeed. The player screen
                // opens with an empty Bundle and the bottom-in dock animation.
                ActivityLauncher.startWithAnimation(
                    context as Activity,
                    IdaddyPlayActivity::class.java,
                    Bundle(),
                    DockPosition.BOTTOM_IN,
                    false
                )
            } else {
                showToast(getString2(StringRes2.noSongPlaying))
            }
        }
    }
}
