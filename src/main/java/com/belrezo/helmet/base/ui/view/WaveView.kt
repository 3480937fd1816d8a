/*
 * Draws a gradient sine-wave indicator that can turn into a spinning gradient ring with icons, and
 * back again. An int state picks what onDraw draws: 0 draws three stacked waves whose height eases
 * toward a target amplitude, 1 and 3 draw transition frames chosen by progress, and 2 spins the
 * ring. fillUp animates progress from 0 to 100 and ends in state 2; drainDown animates it back to
 * 0 and ends in state 0. A repeating phase animator runs while the view is attached; it scrolls
 * the waves, turns the ring, and its listener posts the redraws. onSizeChanged must run first to
 * set the padded bounds, the shaders and where the drawables sit.
 */
package com.belrezo.helmet.base.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.DisplayUtils
import com.belrezo.helmet.common.DrawableIds
import com.belrezo.helmet.common.DrawableRes
import kotlin.math.PI
import kotlin.math.sin

class WaveView(context: Context?, attributeSet: AttributeSet?) : View(context, attributeSet) {

    /**
     * Goes from -π to π once per second under periodAnimator; it is used as the sine offset and,
     * converted to degrees, as the ring angle.
     */
    internal var phase = 0f
    private var amplitude = 0f
    private var targetAmplitude = 0f
    private var state = 0//0=正弦，1=过渡，2=转圈
    private var progress = 0//动画进度0-100
    /**
     * The fill or drain animator that is running; it is cancelled before a new one starts and
     * cleared when one ends.
     */
    private var currentAnimator: ValueAnimator? = null

    private val wavePaint = Paint()

    private val waveColors by lazy {
        intArrayOf(0xFF2EE0C6.toInt(), 0xFF4CF3D0.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())
    }
    private val wavePositions = floatArrayOf(0f, 0.333f, 0.666f, 1f)
    /**
     * Peak heights in pixels of the three waves at amplitude 1, set in updateWaveShader.
     */
    private val waveRatios = floatArrayOf(0f, 0f, 0f)
    private val amplitudeStep = 0.010f
    private val strokeWidth = DisplayUtils.dimenToPixelSize(DrawableIds.STROKE_SECONDARY)
    private val arcPaint = Paint()
    private val selectColors by lazy {
        intArrayOf(
            0xFF2EE0C6.toInt(),
            0xFF4CF3D0.toInt(),
            0xFFFFFFFF.toInt(),
            0xFF4CF3D0.toInt(),
            0xFF2EE0C6.toInt(),
            0xFF2EE0C6.toInt(),
            0xFF2EE0C6.toInt()
        )
    }
    private val selectPositions = floatArrayOf(0f, 0.1263f, 0.3343f, 0.5f, 0.6657f, 0.8737f, 1f)
    private val arcRect = RectF()
    private val ringInset = 6f
    private var bounds = Rect()
    private var animDuration = 720L
    /**
     * In init it is made linear, 1000 ms long and repeating forever.
     */
    private val periodAnimator: ValueAnimator =
        ObjectAnimator.ofFloat(-PI.toFloat(), PI.toFloat())
    private fun buildWavePath(ratio: Float): Path {
        val w = bounds.width()
        return Path().apply {
            moveTo(bounds.left.toFloat(), waveY(bounds.left, ratio, w))
            // One vertex per pixel column, so bounds 300 px wide give a 301-point path, rebuilt on
            // every frame.
            for (x in (bounds.left + 1)..bounds.right) {
                lineTo(x.toFloat(), waveY(x, ratio, w))
            }
        }
    }

    private fun waveY(x: Int, ratio: Float, width: Int): Float {
        // One full sine period spans width pixels and is shifted by phase. The wave is centred on
        // half the view height, so at amplitude 1 the 130 ratio swings 130 px above and below.
        return ratio * amplitude * sin((2 * PI / width) * x + phase).toFloat() + height / 2
    }

    private var baseDrawable: Drawable? = null
    private var centerIcon: Drawable? = null
    private var topIcon: Drawable? = null

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    init {
        wavePaint.apply {
            isAntiAlias = true
            strokeWidth = this@WaveView.strokeWidth.toFloat()
            maskFilter = BlurMaskFilter(this@WaveView.strokeWidth / 2f, BlurMaskFilter.Blur.NORMAL)
            style = Paint.Style.STROKE
        }
        baseDrawable = this.context.resources.getDrawable(DrawableRes.DRAWABLE_PAIR_HELMET)
        // Mutating gives this drawable its own state, so the alpha set while drawing does not
        // reach other drawables loaded from the same resource.
        baseDrawable?.mutate()
        periodAnimator.addUpdateListener(PhaseUpdateListener(this))
        periodAnimator.interpolator = LinearInterpolator()
        periodAnimator.duration = 1000
        periodAnimator.repeatCount = ObjectAnimator.INFINITE
        arcPaint.apply {
            isAntiAlias = true
            strokeWidth = 6f
            style = Paint.Style.STROKE
        }
        centerIcon = this.context.resources.getDrawable(DrawableRes.DRAWABLE_SAVE_CTRL_FEEDBACK)?.apply {
            this.mutate()
        }

        topIcon = this.context.resources.getDrawable(DrawableRes.DRAWABLE_SAVE_BACK_FEEDBACK)?.apply {
            this.mutate()
        }

    }

    fun fillUp() {
        // Runs only from state 0 or 3. From 0 progress restarts at 0; from 3 it climbs from
        // wherever the drain stopped, still over the full animDuration.
        val isUp = state != 2 && state != 1
        if (isUp) {
            if (state == 0) {
                progress = 0
            }
            // cancel() also delivers the old animator's onAnimationEnd, which sets state, so state
            // must be set after this call.
            currentAnimator?.cancel()
            state = 1
            val animator = ObjectAnimator.ofInt(progress, 100).apply {
                addUpdateListener {
                    // Only stores progress; the redraws come from the phase animator's
                    // postInvalidate.
                    progress = it.animatedValue as Int
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        state = 2
                        currentAnimator = null
                        centerIcon?.apply {
                            this.alpha = 255
                        }
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                interpolator = LinearInterpolator()
                duration = animDuration
            }
            animator.start()
            currentAnimator = animator
        }
    }

    fun drainDown() {
        // Runs only from state 1 or 2; from 2 progress is reset to 100, and from 1 the fill
        // reverses from its current value.
        val isFull = state != 0 && state != 3
        if (isFull) {
            if (state == 2) {
                progress = 100
            }
            currentAnimator?.cancel()
            state = 3
            val animator = ObjectAnimator.ofInt(progress, 0).apply {
                addUpdateListener {
                    progress = it.animatedValue as Int
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        state = 0
                        currentAnimator = null
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                interpolator = LinearInterpolator()
                duration = animDuration
            }
            animator.start()
            currentAnimator = animator
        }
    }

    private fun drawTransition(canvas: Canvas) {
        when {
            progress < 24 -> {
                // Base drawable alpha falls with progress: 255 at 0, 127 at 30, 0 at 60.
                baseDrawable?.alpha = minOf(255, (60 - progress) * 255 / 60)
                baseDrawable?.draw(canvas)
                // The line shrinks from both ends toward the centre; for bounds 240 px wide,
                // progress 12 gives an inset of 60.
                val inset = (bounds.width() / 2) * progress / 24
                canvas.drawLine(
                    bounds.left + inset.toFloat(),
                    bounds.exactCenterY(),
                    bounds.right - inset.toFloat(),
                    bounds.exactCenterY(),
                    wavePaint
                )
            }
            progress < 60 -> {
                baseDrawable?.alpha = minOf(255, (60 - progress) * 255 / 60)
                baseDrawable?.draw(canvas)
                val startY = (bounds.height() / 2) - ringInset
                // A dot of radius ringInset/2 rises from ringInset above the centre at progress 24
                // to the top edge at progress 60.
                val pointY = bounds.top.toFloat() + startY.toFloat() * (60 - progress) / 36f
                canvas.drawCircle(bounds.exactCenterX(), pointY, ringInset / 2f, wavePaint)
            }
            else -> {
                // Progress 60 to 100 sweeps the arc clockwise from the top while both icons fade
                // in; progress 80 gives 180° and alpha 127. State 3 plays these frames in reverse.
                val sweepAngle = (progress - 60) * 9f // 0~360
                val iconAlpha = sweepAngle / 360 * 255 // sweepAngle/360*255
                centerIcon?.alpha = minOf(255, iconAlpha.toInt())
                centerIcon?.draw(canvas)
                topIcon?.alpha = minOf(255, iconAlpha.toInt())
                topIcon?.draw(canvas)
                canvas.drawArc(arcRect, 270f, sweepAngle, false, arcPaint)
            }
        }
    }

    private fun drawRotatingRing(canvas: Canvas) {
        topIcon?.alpha = 255
        topIcon?.draw(canvas)
        centerIcon?.alpha = 255
        centerIcon?.draw(canvas)
        // save and restore keep the rotation to the ring only, so the icons drawn above stay
        // still; phase in degrees turns the ring once per second.
        canvas.save()
        // 旋转渐变环
        canvas.rotate(
            phase * (180f / PI.toFloat()),
            bounds.exactCenterX(),
            bounds.exactCenterY()
        )
        canvas.drawArc(arcRect, 0f, 360f, false, arcPaint)
        canvas.restore()
    }

    private fun layoutDrawables(viewHeight: Int) {
        val h = bounds.height()
        val colors = selectColors
        arcPaint.shader = SweepGradient(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            colors,
            selectPositions
        )

        // For a bounds height of 200 the radius is 94. The centre icon's half-width is 94/3, cut
        // to 31, and its half-height is scaled by the intrinsic aspect ratio.
        val radius = h / 2 - ringInset
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        arcRect.set(
            cx - radius,
            cy - radius,
            cx + radius,
            cy + radius
        )
        centerIcon?.let { drawable ->
            val size = (radius / 3).toInt()
            val ratio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()
            val height = (size * ratio).toInt()
            drawable.bounds = Rect(
                arcRect.centerX().toInt() - size,
                arcRect.centerY().toInt() - height,
                arcRect.centerX().toInt() + size,
                arcRect.centerY().toInt() + height
            )
        }
        topIcon?.let { drawable ->
            val topScale = viewHeight / drawable.intrinsicHeight
            val halfTopW = drawable.intrinsicWidth * topScale / 2
            drawable.bounds = Rect(
                bounds.centerX() - halfTopW,
                0,
                bounds.centerX() + halfTopW,
                viewHeight
            )
        }
    }

    private fun updateWaveShader() {
        val h = bounds.height()
        // For a bounds height of 260 the three peaks are 130, 80 and 30 px.
        waveRatios[0] = h / 2f
        waveRatios[1] = 8 * waveRatios[0] / 13f
        waveRatios[2] = waveRatios[0] * 3 / 13f
        wavePaint.shader = LinearGradient(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            waveColors,
            wavePositions,
            Shader.TileMode.CLAMP
        )
        baseDrawable?.apply {
            // The base drawable fills the bounds except for their top fifth.
            val drawableOffset = h / 5
            bounds = Rect().apply {
                left = this@WaveView.bounds.left
                right = this@WaveView.bounds.right
                top = this@WaveView.bounds.top + drawableOffset
                bottom = this@WaveView.bounds.bottom
            }
        }
    }

    private fun updateAmplitude() {
        // Moves 0.01 per drawn frame toward the target and snaps to it once within one step, so
        // going from 0 to 0.5 takes about 50 frames. When falling, values between target+0.01 and
        // 0.02 are raised to 0.02, so a drop to 0 ends 0.03, 0.02, 0.01, 0.
        amplitude = when {
            amplitude < targetAmplitude - amplitudeStep -> amplitude + amplitudeStep
            amplitude > targetAmplitude + amplitudeStep -> {
                if (amplitude < 2 * amplitudeStep) 2 * amplitudeStep
                else amplitude - amplitudeStep
            }
            else -> targetAmplitude
        }
    }

    /**
     * Sets the target amplitude, clamped to 0..1; the drawn amplitude moves towards it step by step.
     */
    fun setTargetAmplitude(amplitude: Float) {
        this.targetAmplitude = amplitude.coerceAtMost(1f).coerceAtLeast(0f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        periodAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        periodAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (state) {
            0 -> {
                // Runs once per frame only in state 0, so how fast the amplitude eases depends on
                // the redraw rate.
                updateAmplitude()
                baseDrawable?.alpha = 255
                baseDrawable?.draw(canvas) // draw base drawable first
                waveRatios.forEach { ratio ->
                    canvas.drawPath(buildWavePath(ratio), wavePaint)
                }
            }
            1 -> drawTransition(canvas)
            3 -> drawTransition(canvas)
            2 -> drawRotatingRing(canvas)
        }
    }


    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // A zero width leaves the bounds, shaders and drawable positions as they were.
        if (width <= 0) return
        bounds.left = paddingLeft
        bounds.right = width - paddingRight
        bounds.top = paddingTop
        bounds.bottom = height - paddingBottom
        updateWaveShader()
        // Gets the full view height, which sizes the top icon.
        layoutDrawables(height)
    }

    companion object
}
