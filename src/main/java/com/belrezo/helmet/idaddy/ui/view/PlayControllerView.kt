/*
 * Shows a compact now-playing bar with a rotating cover, the track name, a play/pause button and a
 * blurred pill-shaped background built from the cover. MusicPlayer events arrive through
 * playerListener, are posted to the UI thread and passed to updateControls, which rebuilds the
 * artwork only when the cover URL changes. buildAlbumLogo then loads, blurs and clips the image in
 * a coroutine, and currentJob holds the latest one so it can be cancelled. The host calls
 * registerListener and unregisterListener to start and stop updates, and clicks go through three
 * listeners that each throttle repeat taps.
 */
package com.belrezo.helmet.idaddy.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import app.util.BlurUtils
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.idaddy.DrawableRes2
import com.belrezo.helmet.crop.BitmapRectFitter
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyPlayerControllerBinding
import com.belrezo.lib.musicplayer.MusicPlayer
import com.belrezo.lib.musicplayer.MusicTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        HelmetIdaddyPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by the host and called by PlayListClickListener when the list button is tapped; the
     * default does nothing.
     */
    var showPlayList: () -> Unit = {}

    private var currentJob: Job? = null
    /**
     * Starts at "-1", so the first update rebuilds the artwork unless the track's image URL is
     * exactly that string.
     */
    private var currentAlbumKey = "-1"

    private val playerListener = object : MusicPlayer.Callback {
        override fun onMetaChanged(
            action: String, track: MusicTrack?, isPlaying: Boolean
        ) {
            // post moves the update onto the UI thread's queue, and the attach check drops updates
            // that run after the view has left the window.
            post {
                if (isAttachedToWindow) {
                    updateControls(track, isPlaying)
                }
            }
        }
    }

    init {
        MusicPlayer.connect(context)

        // Each listener keeps its own 800 ms throttle, keyed on the view it guards.
        binding.btPlay.setOnClickListener(PlayButtonClickListener(binding.btPlay, 800L))

        binding.root.setOnClickListener(PlayStateClickListener(binding.root, 800L, context))

        binding.btList.setOnClickListener(PlayListClickListener(binding.btList, 800L, this))
    }

    private fun updateControls(track: MusicTrack?, isPlaying: Boolean) {
        binding.btPlay.setImageResource(
            if (isPlaying) DrawableRes2.iconPause else DrawableRes2.iconPlay
        )

        if (isPlaying) {
            binding.ivAlbum.startRotation()
        } else {
            binding.ivAlbum.pauseRotation()
        }

        binding.tvMusicName.setTextIfChanged(track?.getName())

        // A null track maps to "", so the artwork is rebuilt once when the track goes away and not
        // again while it stays null.
        val key = track?.getImageUrl() ?: ""
        if (key != currentAlbumKey) {
            buildAlbumLogo(key)
            currentAlbumKey = key
        }
    }

    /**
     * Crops the bitmap to fill llPlayBg's current size and clips it to a pill whose corner radius
     * is half the height, so 300x60 gives radius 30. It then lays a gradient over it, running from
     * top-left to bottom-right. llPlayBg must have a non-zero width and height, because
     * createBitmap rejects a zero size.
     */
    private fun buildRoundedBackground(bitmap: Bitmap): Bitmap {
        val width = binding.llPlayBg.width
        val height = binding.llPlayBg.height
        val resultBitmap = createBitmap(width, height)
        val canvas = Canvas(resultBitmap)
        val path = Path()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(
            rect,
            height / 2f,
            height / 2f,
            Path.Direction.CW,
        )
        val paint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
        }
        // Clipping before both draws keeps the cover and the gradient inside the rounded shape.
        canvas.clipPath(path)

        val canvasSize = Point(resultBitmap.width, resultBitmap.height)
        val imageSize = Point(bitmap.width, bitmap.height)
        val srcRect = BitmapRectFitter.INSTANCE.computeCropRect(canvasSize, imageSize)
        val destRect = RectF(
            0f, 0f, resultBitmap.width.toFloat(), resultBitmap.height.toFloat()
        )
        // Scales the part of the bitmap chosen by computeCropRect onto the whole output bitmap.
        canvas.drawBitmap(bitmap, srcRect, destRect, null)

        paint.shader = LinearGradient(
            /* x0 = */ 0f,
            /* y0 = */ 0f,
            /* x1 = */ rect.right,
            /* y1 = */ rect.bottom,
            /* colors = */ intArrayOf(
                Color.parseColor("#CCFFFFFF"),
                Color.parseColor("#FFFFF6E8"),
            ),
            /* positions = */ floatArrayOf(0f, 1f),
            /* tile = */ Shader.TileMode.CLAMP
        )

        canvas.drawRoundRect(
            rect, height / 2f, height / 2f, paint
        )
        return resultBitmap
    }

    private fun buildAlbumLogo(coverImage: String) {
        // Only the latest cover's job is meant to finish. Cancellation takes effect at the
        // isActive checks and at each switch to the Main dispatcher.
        currentJob?.cancel()
        currentJob = GlobalScope.launch(Dispatchers.IO) {
            val albumUrl = "$coverImage-s150"
            val drawable = ImageLoader.loadBitmapDrawable(albumUrl, resources, 0, 0)

            // The cover, or the default album image when loading returns null, is shown on the UI
            // thread before the slower blur starts.
            withContext(Dispatchers.Main) {
                if (drawable != null) {
                    binding.ivAlbum.setImageDrawable(drawable)
                } else {
                    binding.ivAlbum.setImageResource(DrawableRes2.defaultAlbum)
                }
            }

            // Decodes the default album resource when there is no cover, so a background is still
            // built.
            val source = drawable?.bitmap
                ?: BitmapFactory.decodeResource(resources, DrawableRes2.defaultAlbum)

            if (!isActive) return@launch

            val blurBitmap = BlurUtils.INSTANCE.blur(context, source, 5f)

            if (!isActive) return@launch
            // Skips the background while llPlayBg has no size yet. It is not retried until the
            // cover URL changes, since only updateControls calls this method.
            if (binding.llPlayBg.width == 0 || binding.llPlayBg.height == 0) return@launch

            val roundedBitmap = buildRoundedBackground(blurBitmap)
            withContext(Dispatchers.Main) {
                // 背景
                binding.llPlayBg.setBackground(roundedBitmap.toDrawable(resources))
            }
        }
    }

    /**
     * Starts delivering player events to this view; pair each call with unregisterListener.
     */
    fun registerListener() {
        MusicPlayer.addCallback(playerListener)
    }

    /**
     * Also pauses the cover rotation, because no further events will arrive to stop it.
     */
    fun unregisterListener() {
        MusicPlayer.removeCallback(playerListener)
        binding.ivAlbum.pauseRotation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending artwork work on detach; the player callback stays registered until
        // unregisterListener is called.
        currentJob?.cancel()
    }
}
