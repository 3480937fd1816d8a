/*
 * Wraps the platform VideoView so that one PlayListener receives the prepared, completion, error
 * and info events and a stop notice, and so that a VideoController can be placed over it.
 */
package com.belrezo.helmet.view.video

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet

/**
 * The platform VideoView with one listener for the player's events and a VideoController as its
 * controls.
 */
class VideoView(context: Context, attrs: AttributeSet?) : android.widget.VideoView(context, attrs) {

    interface PlayListener {
        fun onCompletion(player: MediaPlayer)
        fun onError(player: MediaPlayer, i: Int, i1: Int): Boolean
        fun onInfo(player: MediaPlayer, what: Int, i1: Int): Boolean
        fun onPrepared(mp: MediaPlayer)
        fun onStop()
    }

    private var playListener: PlayListener? = null

    fun setMediaController(controller: VideoController) {
        // The bar goes into this view's parent, so call this only after the view is in a layout.
        controller.attach(this)
    }

    fun setMediaPlayListener(listener: PlayListener) {
        playListener = listener
        // Each setter replaces any earlier platform listener. The booleans returned by onError and
        // onInfo go back to the platform as its handled flag.
        setOnPreparedListener { listener.onPrepared(it) }
        setOnCompletionListener { listener.onCompletion(it) }
        setOnErrorListener { mp, what, extra -> listener.onError(mp, what, extra) }
        setOnInfoListener { mp, what, extra -> listener.onInfo(mp, what, extra) }
    }

    override fun stopPlayback() {
        super.stopPlayback()
        // onStop fires after the platform stop, and only when stopPlayback is called on this
        // class.
        playListener?.onStop()
    }
}
