/*
 * Lays a translucent bar with a play/pause button and a fullscreen button along the bottom of a
 * VideoView. attach adds the bar to the VideoView's parent and keeps that view as the player that
 * the play button and pause act on. toggleControls shows or hides the bar, and each show schedules
 * hideTask to hide it again 3 s later. The owner hears of fullscreen taps and of each show or hide
 * through the two listeners, and release undoes attach and drops every reference.
 */
package com.belrezo.helmet.view.video

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Play/pause and fullscreen buttons in a bar over the bottom of a VideoView. The bar shows and
 * hides with toggleControls and hides itself after 3 s.
 */
class VideoController(context: Context) : LinearLayout(context) {
    private var player: VideoView? = null
    private var orientationChangeListener: (() -> Unit)? = null
    private var decorChangeListener: ((Boolean) -> Unit)? = null
    private val playButton = ImageView(context)
    private val fullscreenButton = ImageView(context)
    /**
     * Only showControls posts this task, and it removes any pending copy first, so at most one
     * hide is ever queued.
     */
    private val hideTask = Runnable { showControls(false) }

    /**
     * The setter only swaps the icon, close when true and crop when false. A tap on the fullscreen
     * button never changes this flag, so whoever handles the orientation listener has to set it.
     */
    var fullscreen = false
        set(value) {
            field = value
            fullscreenButton.setImageResource(if (value) android.R.drawable.ic_menu_close_clear_cancel else android.R.drawable.ic_menu_crop)
        }

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // ARGB black at alpha 0x66, about 40 %, so the video stays visible under the bar.
        setBackgroundColor(0x66000000)
        // Width 0 with weight 1 gives the play button all the width the wrap-sized fullscreen
        // button leaves, which pushes that button to the far end.
        addView(playButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { gravity = Gravity.START })
        addView(fullscreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        fullscreen = false
        playButton.setOnClickListener {
            // With no player attached the tap changes nothing, and the icon falls back to play
            // because isPlaying is then false.
            player?.let { if (it.isPlaying) it.pause() else it.start() }
            updatePlayButton()
        }
        fullscreenButton.setOnClickListener { orientationChangeListener?.invoke() }
        visibility = GONE
    }

    fun setOrientationChangeListener(listener: () -> Unit) {
        orientationChangeListener = listener
    }

    fun setDecorChangeListener(listener: (Boolean) -> Unit) {
        decorChangeListener = listener
    }

    /** Puts the bar into the VideoView's parent, at its bottom. */
    fun attach(videoView: VideoView) {
        // A view can have only one parent, so the bar first leaves any earlier one. If the
        // VideoView has no parent yet, the player is still kept but the bar is not shown anywhere.
        player = videoView
        (parent as? ViewGroup)?.removeView(this)
        (videoView.parent as? ViewGroup)?.addView(this, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun toggleControls() {
        showControls(visibility != VISIBLE)
    }

    private fun showControls(show: Boolean) {
        // Clearing the old task keeps a new showing from being cut short. Say the bar is shown at
        // 0 s, hidden by a tap at 1 s and shown again at 2.5 s: without this line the 0 s task
        // would fire at 3 s, after only 0.5 s.
        removeCallbacks(hideTask)
        visibility = if (show) VISIBLE else GONE
        updatePlayButton()
        // This runs on every change, including the automatic hide, so the listener always gets the
        // new visibility.
        decorChangeListener?.invoke(show)
        if (show) postDelayed(hideTask, 3000L)
    }

    private fun updatePlayButton() {
        playButton.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun pause() {
        player?.pause()
        updatePlayButton()
    }

    fun release() {
        removeCallbacks(hideTask)
        (parent as? ViewGroup)?.removeView(this)
        player = null
        orientationChangeListener = null
        decorChangeListener = null
    }
}
