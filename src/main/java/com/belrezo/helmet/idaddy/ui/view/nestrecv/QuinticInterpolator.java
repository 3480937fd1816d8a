/*
 * Ease-out curve (t − 1)^5 + 1: fast start, slow finish; e.g. t 0.5 gives 0.96875.
 */
package com.belrezo.helmet.idaddy.ui.view.nestrecv;

import android.view.animation.Interpolator;

final class QuinticInterpolator implements Interpolator {
	public static final QuinticInterpolator INSTANCE = new QuinticInterpolator();

	@Override
	public float getInterpolation(float t) {
		t -= 1;
		return t * t * t * t * t + 1;
	}
}
