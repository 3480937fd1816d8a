/*
 * Drives a full-screen music player page: buttons and a seek bar send commands to the shared
 * MusicPlayer, and its meta callbacks update the title, the play state, the total time and the
 * background. A coroutine polls the play position about once a second while the page is in the
 * foreground; onPause stops it and removes the player callback, and onResume restarts both. The
 * like button state comes from two LiveData sources, and updateLike applies only those that match
 * the current work. Each cover change loads the image, blurs it and paints it on a reduced
 * screen-sized bitmap behind a translucent light gradient.
 */
package com.belrezo.helmet.idaddy.ui.activity

import android.os.Bundle
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import app.audio.player.SoundPlayer
import app.util.BlurUtils
import app.util.ConnectionUtil
import app.util.DisplayUtils
import app.util.ToastUtils
import app.device.compat.StatusBarUtils
import app.android.util.ViewClickUtils
import app.base.VmActivity
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.idaddy.DimenRes
import com.belrezo.helmet.idaddy.DrawableRes
import com.belrezo.helmet.idaddy.RawRes
import com.belrezo.helmet.idaddy.StringRes
import com.belrezo.helmet.crop.BitmapRectFitter
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityPlayerBinding
import com.belrezo.helmet.model2.OperateType
import com.belrezo.helmet.model2.OperateWorkInfo
import com.belrezo.helmet.model2.WorkInfo
import com.belrezo.helmet.model2.WorkMarkedInfo
import com.belrezo.helmet.idaddy.ui.dialog.PlayListDialog
import com.belrezo.helmet.idaddy.viewmodel.IdaddyPlayViewModel
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.ui.LoginActivity
import com.belrezo.lib.musicplayer.MusicPlayer
import com.belrezo.lib.musicplayer.MusicTrack
import com.belrezo.lib.musicplayer.model.PlayMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdaddyPlayActivity : VmActivity<HelmetIdaddyActivityPlayerBinding, IdaddyPlayViewModel>(),
    MusicPlayer.Callback {
    /**
     * Holds the position polling loop so that dragging the seek bar and onPause can cancel it;
     * only this class can replace it.
     */
    var durationJob: Job? = null
        private set

    /**
     * Url of the cover last drawn, so repeated meta callbacks for the same track skip reloading;
     * its starting value only makes the first update run.
     */
    private var backgroundImageUrl: String = "-1"
    private var bgUpdateJob: Job? = null

    override fun initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true)
        enableLightStatusBar()
        binding.apply {
            ViewClickUtils.throttleClick(pageClose, {
                finish()
            }, 800L)
            ViewClickUtils.throttleClick(btPlay, {
                if (MusicPlayer.isPlaying()) {
                    MusicPlayer.pause()
                } else {
                    MusicPlayer.play()
                }
            }, 800L)
            ViewClickUtils.throttleClick(btNext, {
                MusicPlayer.next()
            }, 800L)
            ViewClickUtils.throttleClick(btPrev, {
                MusicPlayer.previous()
            }, 800L)
            // Each tap cycles the mode ORDER to RANDOM to REPEAT and back to ORDER, stores it in
            // the player and then refreshes the icon.
            btPlayMode.setOnClickListener {
                val playMode = when (MusicPlayer.getPlayMode()) {
                    PlayMode.ORDER -> PlayMode.RANDOM
                    PlayMode.RANDOM -> PlayMode.REPEAT
                    PlayMode.REPEAT -> PlayMode.ORDER
                }
                MusicPlayer.setPlayMode(playMode)
                updatePlayModeIcon(playMode)
            }
            updatePlayModeIcon(MusicPlayer.getPlayMode())
            sbPlayProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only drags update the time label here; programmatic progress changes from
                    // the polling loop set the label themselves.
                    if (fromUser) {
                        tvCurrentProgress.text = formatTime(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Stops polling while the finger is down, so the loop cannot move the thumb
                    // away from where the user drags it.
                    durationJob?.cancel()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Progress is in seconds and the player works in milliseconds; for example, a
                    // thumb released at 75 seeks to 75000.
                    MusicPlayer.seekTo(seekBar.progress * 1000L)
                    // The 200 ms delay gives the seek time to take effect, so the first poll does
                    // not jump the thumb back to the old position.
                    startDurationUpdate(true)
                }
            })
            ViewClickUtils.throttleClick(btLike, {
                val song = MusicPlayer.getCurrentSong()
                if (song == null) {
                    ToastUtils.showToast("当前没有播放内容")
                    return@throttleClick
                }
                if (!AccountManager.isLoggedIn()) {
                    ToastUtils.showToast(DisplayUtils.getString2(StringRes.loginTip))
                    ActivityLauncher.startWithAnimation(
                        this@IdaddyPlayActivity,
                        LoginActivity::class.java,
                        Bundle(),
                        DockPosition.BOTTOM_IN,
                        false
                    )
                    return@throttleClick
                }
                // A selected button means the work is already liked, so the tap removes the mark;
                // otherwise it adds one.
                val operateType = when (it.isSelected) {
                    true -> OperateType.DELETE
                    false -> OperateType.ADD
                }
                viewModel.workMarkOperation(
                    operateType,
                    OperateWorkInfo(song.worksId, song.worksName, null, null)
                )
            }, 800L)
            ViewClickUtils.throttleClick(llWorksInfo, {
                val song = MusicPlayer.getCurrentSong()
                if (song == null) {
                    ToastUtils.showToast("当前没有播放内容")
                    return@throttleClick
                }
                IdaddyWorkInfoActivity.start(
                    this@IdaddyPlayActivity, WorkInfo(song.worksId, song.worksName, song.imageUrl, "", 0)
                )
            }, 800L)

            ViewClickUtils.throttleClick(btList, {
                PlayListDialog(this@IdaddyPlayActivity).show()
            }, 800L)

            adjustMarginsForStatusBar()
        }
    }

    /**
     * Pulls the close button up and the operation bar down by one small margin on narrow screens;
     * reassigning layoutParams applies the change. It subtracts each time it runs, so it must run
     * only once per view.
     */
    private fun adjustMarginsForStatusBar() {
        if (DisplayUtils.isNarrowScreen()) {
            binding.pageClose.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin -= DisplayUtils.getDimensionPixelSize(DimenRes.smallMargin)
                    layoutParams = it
                }
            }
            binding.llOperate.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.bottomMargin -= DisplayUtils.getDimensionPixelSize(DimenRes.smallMargin)
                    layoutParams = it
                }
            }
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // A raw sound plays only when there is no connection and the pro feature flag is on.
        if (!ConnectionUtil.isConnected() && DeviceSettings.ProFeatures.isEnabled()) {
            SoundPlayer.playRaw(RawRes.appTitle)
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Both sources feed the same icon; updateLike ignores any info for a work other than the
        // one now playing.
        viewModel.likeState.observe(this) {
            updateLike(it)
        }
        StatisticsConfig.reportLiveData.observe(this) {
            updateLike(it)
        }
    }

    override fun onMetaChanged(action: String, track: MusicTrack?, isPlaying: Boolean) {
        // The callback may arrive off the main thread, so all view updates are posted to Main.
        launch(Dispatchers.Main) {
            binding.apply {
                tvName.setTextIfChanged(track?.name)
                tvWorksName.setTextIfChanged(track?.worksName ?: "未知作品")
                updatePlayButton(isPlaying)
                updateBackground(track)
                // Track duration is in milliseconds and becomes whole seconds, so 185000 gives
                // 185, shown as 03:05; a missing track gives -1.
                val duration = if (track != null) {
                    track.duration / 1000
                } else {
                    -1
                }
                // The bar is reset only when the length changes, so a callback for the same track,
                // such as a play or pause, keeps the current progress.
                if (sbPlayProgress.max != duration) {
                    sbPlayProgress.progress = 0
                    tvTotalTime.text = if (duration <= 0) {
                        // An unknown or zero length still gets a 300-second bar, so the thumb can
                        // move, and the total time shows dashes.
                        sbPlayProgress.max = 300
                        "--:--"
                    } else {
                        sbPlayProgress.max = duration
                        formatTime(duration)
                    }
                }
                if (track != null) {
                    viewModel.checkWorksLike(track.worksId)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        durationJob?.cancel()
        // Unregistering here pairs with addCallback in onResume, so a page in the background
        // receives no meta updates.
        MusicPlayer.removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        startDurationUpdate()
        MusicPlayer.addCallback(this)
        // Rechecks the like state on return, since it may have changed on another page; a missing
        // or blank work id skips the check.
        val workId = MusicPlayer.getCurrentSong()?.worksId ?: return
        if (workId.isBlank()) return
        viewModel.checkWorksLike(workId)
    }

    private fun startDurationUpdate(withDelay: Boolean = false) {
        // The previous job reference is overwritten, not cancelled, so callers cancel it first, as
        // onPause and onStartTrackingTouch do.
        durationJob = launch(Dispatchers.IO) {
            if (withDelay) {
                delay(200L)
            }
            while (isActive) {
                // Position in milliseconds is truncated to whole seconds for the bar, so 65900
                // gives 65.
                val progress = (MusicPlayer.getPosition() / 1000).toInt()
                withContext(Dispatchers.Main) {
                    binding.apply {
                        sbPlayProgress.progress = progress
                        // The label is clamped to the bar maximum, so the text never goes past the
                        // total time even if the position does.
                        if (progress >= 0) {
                            tvCurrentProgress.text =
                                formatTime(progress.coerceAtMost(sbPlayProgress.max))
                        }
                    }
                }
                // 999 ms plus the time spent on the main thread makes the interval roughly one
                // second.
                delay(999L)
            }
        }
    }

    private fun updateLike(it: WorkMarkedInfo) {
        // The filled icon shows only when the info matches the current work and is marked; any
        // other case shows the empty icon and clears the selection.
        if (it.id == MusicPlayer.getCurrentSong()?.worksId && it.mark) {
            binding.btLike.setImageResource(DrawableRes.likedIcon)
            binding.btLike.isSelected = true
        } else {
            binding.btLike.isSelected = false
            binding.btLike.setImageResource(DrawableRes.unlikedIcon)
        }
    }

    private fun updateBackground(newTrack: MusicTrack?) {
        val imageUrl = newTrack?.imageUrl ?: ""
        if (backgroundImageUrl == imageUrl) return
        backgroundImageUrl = imageUrl
        // Cancelling the earlier job also cancels its child launches, so a slow load for an old
        // track cannot overwrite the new background.
        bgUpdateJob?.cancel()
        bgUpdateJob = launch(Dispatchers.IO) {
            val bitmap =
                ImageLoader.loadBitmapDrawable("$imageUrl-s500", resources)?.bitmap
                    ?: BitmapFactory.decodeResource(
                        resources,
                        DrawableRes.defaultCover
                    )
            launch(Dispatchers.Main) { binding.ivLogo.setImageBitmap(bitmap) }
            val blurred = BlurUtils.INSTANCE.blur(this@IdaddyPlayActivity, bitmap, 20f)
            // Blurring can take a while, and a track change during that time cancels this job; the
            // check drops the stale result.
            if (!isActive) return@launch
            // Background: blurred cover on a half-screen bitmap, covered by a light gradient
            val part = 2
            // Half the screen size in each dimension, for example 1080 by 2340 pixels gives a 540
            // by 1170 bitmap.
            val width = DisplayUtils.getDisplayMetrics().widthPixels / part
            val height = DisplayUtils.getDisplayMetrics().heightPixels / part
            val scaled = createBitmap(width, height)
            val canvas = Canvas(scaled)
            // The rectangle returned for the blurred image is stretched over the whole target
            // bitmap.
            val srcRect = BitmapRectFitter.INSTANCE.computeCropRect(
                Point(scaled.width, scaled.height),
                Point(blurred.width, blurred.height)
            )
            canvas.drawBitmap(
                blurred,
                srcRect,
                RectF(0f, 0f, scaled.width.toFloat(), scaled.height.toFloat()),
                null
            )
            val paint = Paint().apply {
                style = Paint.Style.FILL_AND_STROKE
                // A diagonal gradient from the top left to the bottom right, with two near-white
                // colours at CC alpha, about 80 percent opaque, lightens the blurred cover.
                shader = LinearGradient(
                    0f,
                    0f,
                    scaled.width.toFloat(),
                    scaled.height.toFloat(),
                    intArrayOf(
                        "#CCF5F5F5".toColorInt(), "#CCFBFBFB".toColorInt()
                    ),
                    floatArrayOf(0f, 1f),
                    Shader.TileMode.CLAMP
                )
            }
            canvas.drawRect(0f, 0f, scaled.width.toFloat(), scaled.height.toFloat(), paint)
            launch(Dispatchers.Main) { binding.llRoot.background = scaled.toDrawable(resources) }
        }
    }

    private fun updatePlayModeIcon(mode: PlayMode) {
        binding.btPlayMode.setImageResource(
            when (mode) {
                PlayMode.ORDER -> DrawableRes.orderIcon
                PlayMode.RANDOM -> DrawableRes.randomIcon
                PlayMode.REPEAT -> DrawableRes.repeatIcon
            }
        )
    }

    private fun updatePlayButton(playing: Boolean) {
        binding.apply {
            btPlay.setImageResource(if (playing) DrawableRes.pauseIcon else DrawableRes.playIcon)
            // The cover image rotates only while playing and pauses in place otherwise.
            if (playing) ivLogo.startRotation() else ivLogo.pauseRotation()
        }
    }

    /**
     * Minutes are not capped at 59, so 3725 seconds gives 62:05 and 125 gives 02:05.
     */
    private fun formatTime(seconds: Int): String {
        val m = seconds / 60
        val s = seconds % 60
        val min = if (m < 10) "0$m" else "$m"
        val sec = if (s < 10) "0$s" else "$s"
        return "$min:$sec"
    }

    companion object
}
