/*
 * Copies each animated float into the WaveView's phase and posts a redraw, which moves the waves
 * and the ring.
 */
package com.belrezo.helmet.base.ui.view

import android.animation.ValueAnimator

internal class PhaseUpdateListener(private val view: WaveView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.phase = value
        view.postInvalidate()
    }
}
