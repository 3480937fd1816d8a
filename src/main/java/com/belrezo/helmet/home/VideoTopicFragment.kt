/*
 * Plays a video topic whose URI comes from `description`, sizing the video view to fit the screen
 * and optionally showing a cover image loaded from `title` before playback. `initViews` wires the
 * click handlers and a `VideoView.PlayListener`, and `initData` hands the URI to the view. The
 * first `onPrepared` callback records the video size, fits the view, then either starts playback
 * when `fullscreen` is set or shows the play button with the cover. Lifecycle callbacks save the
 * position on pause, seek back on resume, stop playback on stop and release the controller when
 * the view is destroyed.
 */
package com.belrezo.helmet.home

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util.Utils
import app.android.util.setOnCustomClickListener
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.biz.databinding.HelmetFragmentVideoTopicBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.res.BackIcons
import com.belrezo.helmet.view.video.VideoController
import com.belrezo.helmet.view.video.VideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoTopicFragment : BaseTopicFragment<HelmetFragmentVideoTopicBinding>() {

    /**
     * Built lazily on first use, which is `setMediaController` or a content tap in `initViews`.
     * The orientation listener flips landscape to portrait and any other requested orientation to
     * landscape, and marks the controller fullscreen only when the result is landscape.
     */
    private val controller by lazy {
        VideoController(requireContext()).also { controller ->
            controller.setOrientationChangeListener {
                activity?.let {
                    it.requestedOrientation = if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    controller.fullscreen = (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            }
            // When controls appear or hide, the title bar follows them if `showTitle` is set,
            // otherwise the close button does.
            controller.setDecorChangeListener { visible ->
                if (showTitle) {
                    binding.videoTopicTitleLayout.visibility = if (visible) View.VISIBLE else View.GONE
                } else {
                    binding.ivClose.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Read in `onPrepared`, so it must be set before the video is prepared; true skips the play
     * button and cover and starts at once.
     */
    var fullscreen = false
    /**
     * Read in `initViews` and in the decor listener, so it should be set before views are
     * initialised.
     */
    var showTitle = true
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * -1 means no position is saved; `onPause` stores one and `onResume` consumes it.
     */
    private var savedPosition = -1

    /**
     * Metrics are those of the default display, taken through the application context, not the
     * size of this fragment's container.
     */
    private fun getScreenMetrics(): DisplayMetrics {
        val metrics = DisplayMetrics()
        val wm = Utils.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics
    }

    /**
     * Makes only the first preparation do sizing and cover loading; later `onPrepared` calls
     * return at once.
     */
    private var preparePending = true

    /**
     * Scales the video by one ratio so it fits inside the screen while keeping its aspect.
     * Example: a 1920x1080 video on a 1080x2340 screen takes the width branch, ratio 1080/1920 =
     * 0.5625, giving 1080x607.
     */
    private fun fitVideoToScreen() {
        val screenMetrics = getScreenMetrics()
        // The video size is 0 until `onPrepared` has run, and dividing by it would give an
        // infinite ratio.
        if (videoWidth == 0 || videoHeight == 0 || screenMetrics.widthPixels == 0 || screenMetrics.heightPixels == 0)
            return
        var fitScreenRatio = 1f //适合宽度和高度的比例
        if (videoWidth > screenMetrics.widthPixels && videoHeight <= screenMetrics.heightPixels) {
            //如果视频宽度大于屏幕宽度,视频高度小于屏幕高度,则用宽度适配屏幕:屏幕宽度/视频宽度=屏幕高度/获得的高度
            fitScreenRatio = screenMetrics.widthPixels * 1.0f / videoWidth
        } else if (videoHeight > screenMetrics.heightPixels && videoWidth <= screenMetrics.widthPixels) {
            //如果视频高度大于屏幕高度,视频宽度小于等于屏幕宽度,则用高度适配屏幕:屏幕高度/视频高度=屏幕宽度/获得的宽度
            fitScreenRatio = screenMetrics.heightPixels * 1.0f / videoHeight
        } else {
            //如果视频的宽度和高度都大于屏幕的宽度和高度,则取他们的最小比例的那一个,否则一定会显示不完全视频
            //如果视频的宽度和高度都小于屏幕的宽度和高度,则取他们的最小比例的那一个,不然会超出屏幕
            //如果视频的宽度对等于屏幕的宽度,高度对等于屏幕的高度,则取他们比例一致
            val fitWidthScreenRatio: Float = screenMetrics.widthPixels * 1.0f / videoWidth
            val fitHeightScreenRatio: Float = screenMetrics.heightPixels * 1.0f / videoHeight
            // Example: 640x360 on 1080x2340 gives ratios 1.6875 and 6.5; the smaller one is used,
            // so the width fills the screen at 1080x607.
            fitScreenRatio = Math.min(fitWidthScreenRatio, fitHeightScreenRatio)
        }
        // `toInt` truncates, so the result can be one pixel under the exact product.
        val newScreenWidth = (videoWidth * fitScreenRatio).toInt()
        val newScreenHeight = (videoHeight * fitScreenRatio).toInt()
        // 重新设置布局参数
        val params: ViewGroup.LayoutParams = binding.topicVideoView.layoutParams
        params.width = newScreenWidth
        params.height = newScreenHeight
        binding.topicVideoView.setLayoutParams(params)
    }

    override fun initData() {
        super.initData()
        // `description` is treated as the video location.
        binding.topicVideoView.setVideoURI(Uri.parse(description))
    }

    override fun initViews() {
        // The fullscreen window flag is added to the host activity and is not cleared anywhere in
        // this class.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.apply {
            videoTopicBack.setImageResource(if (backType == DockPosition.BOTTOM_IN) BackIcons.BACK_BOTTOM else BackIcons.BACK_DEFAULT)
            videoTopicBack.setOnCustomClickListener(800) {
                activity?.finish()
            }
            if (showTitle) {
                videoTopicTitle.text = subtitle
            } else {
                videoTopicTitleLayout.visibility = View.GONE
                ivClose.setOnCustomClickListener(800) {
                    activity?.finish()
                }
            }
            topicVideoContentLayout.setOnCustomClickListener(800) {
                controller.toggleControls()
            }
            topicVideoPlay.setOnCustomClickListener(800) {
                topicVideoPlay.visibility = View.GONE
                topicVideoImage.visibility = View.GONE
                topicVideoView.start()
            }
            topicVideoView.setMediaController(controller)
            topicVideoView.setMediaPlayListener(object : VideoView.PlayListener {
                override fun onCompletion(player: MediaPlayer) {}

                // Returning false leaves error handling to the default behaviour of the player or
                // view.
                override fun onError(player: MediaPlayer, i: Int, i1: Int): Boolean {
                    return false
                }

                override fun onInfo(player: MediaPlayer, what: Int, i1: Int): Boolean {
                    // Rendering can also start from the controller rather than the play button, so
                    // the play button and cover are hidden here as well.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        binding.topicVideoPlay.visibility = View.GONE
                        binding.topicVideoImage.visibility = View.GONE
                    }
                    return false
                }

                override fun onPrepared(mp: MediaPlayer) {
                    // Prevents a later preparation from refitting the view and reloading the
                    // cover.
                    if (preparePending.not())
                        return
                    preparePending = false
                    videoWidth = mp.videoWidth
                    videoHeight = mp.videoHeight
                    fitVideoToScreen()
                    if (fullscreen) {
                        binding.topicVideoLoad.visibility = View.GONE
                        mp.start()
                    } else {
                        // With no cover source, the play button is shown without an image.
                        if (title.isNullOrEmpty()) {
                            binding.topicVideoImage.visibility = View.GONE
                            binding.topicVideoLoad.visibility = View.GONE
                            binding.topicVideoPlay.visibility = View.VISIBLE
                        } else {
                            // the fragment itself is the coroutine scope
                            this@VideoTopicFragment.launch(Dispatchers.IO) {
                                // The `?: ""` is never reached, because the empty and null case
                                // was handled in the branch above.
                                val drawable = ImageLoader.loadBitmapDrawable(title ?: "", topicVideoView.resources, videoWidth, videoHeight)
                                withContext(Dispatchers.Main) {
                                    binding.topicVideoLoad.visibility = View.GONE
                                    binding.topicVideoPlay.visibility = View.VISIBLE
                                    binding.topicVideoImage.apply {
                                        setImageDrawable(drawable)
                                        if (drawable == null) {
                                            visibility = View.GONE
                                        } else {
                                            // Uses the same layout params object as the video
                                            // view, so the cover takes the fitted video size.
                                            layoutParams = binding.topicVideoView.layoutParams
                                            visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onStop() {}
            })
        }
    }

    /**
     * Rotation swaps the screen width and height, so the fit is recomputed with the stored video
     * size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fitVideoToScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released here because it was created for this fragment's views.
        controller.release()
    }

    override fun onPause() {
        super.onPause()
        binding.topicVideoView.apply {
            // The position is captured before pausing so that `onResume` can seek back to it.
            savedPosition = currentPosition
            pause()
        }
        if (controller.isPlaying) {
            controller.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // The saved value is reset after seeking, so each pause is restored only once.
        if (savedPosition >= 0) {
            binding.topicVideoView.seekTo(savedPosition)
            savedPosition = -1
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback is fully stopped when the fragment is no longer visible, not only paused.
        binding.topicVideoView.stopPlayback()
    }
}
