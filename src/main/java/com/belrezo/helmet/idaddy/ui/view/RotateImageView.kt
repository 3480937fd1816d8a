/*
 * Spins a rounded image about its centre by drawing it on a rotated canvas. An endless animator
 * sets the angle, and pausing then resuming it continues from the same position.
 */
package com.belrezo.helmet.idaddy.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.belrezo.helmet.base.ui.view.RoundImageView

class RotateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundImageView(context, attrs, defStyleAttr) {
    private var rotationAngle = 0f
    private var pivotX = 0f
    private var pivotY = 0f

    /**
     * Counts 0 to 359 at a steady rate over 7 seconds, about 51 degrees per second, then restarts
     * at 0, redrawing the view at each step. It is created on the first start or pause.
     */
    private val rotateAnimator by lazy {
        ObjectAnimator.ofInt(0, 359).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 7000
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                rotationAngle = animation.animatedValue as Int * 1f
                postInvalidate()
            }
        }
    }

    fun startRotation() {
        // Resumes from the paused angle if paused, starts once if never started, and does nothing
        // while already running.
        if (rotateAnimator.isPaused) {
            rotateAnimator.resume()
        } else if (!rotateAnimator.isStarted) {
            rotateAnimator.start()
        }
    }

    fun pauseRotation() {
        rotateAnimator.pause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseRotation()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(rotationAngle, pivotX, pivotY)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rotation is about the centre, so a 120x120 view pivots at 60,60. Before the first layout
        // the pivot stays at 0,0.
        pivotX = w / 2f
        pivotY = h / 2f
    }
}
