/*
 * Image view built on RoundImageView whose height follows its width times a ratio read from XML,
 * unless the ratioEnabled attribute turns that off.
 */
package com.belrezo.helmet.idaddy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belrezo.helmet.base.ui.view.RoundImageView;
import com.belrezo.helmet.idaddy.StyleableRes;

public final class RoundRatioImageView extends RoundImageView {
	private float whRatio = 1f;
	private boolean ratioEnabled = true;

	public RoundRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.roundRatioImageView);
		ratioEnabled = ta.getBoolean(StyleableRes.roundRatioImageViewRatioEnabled, true);
		whRatio = ta.getFloat(StyleableRes.roundRatioImageViewWhRatio, 1f);
		ta.recycle();
	}

	public float getWhRatio() {
		return whRatio;
	}

	/**
	 * Only stores the ratio; it applies on the next measure pass.
	 */
	public void setWhRatio(float whRatio) {
		this.whRatio = whRatio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ratioEnabled) {
			// Uses the spec's size whatever its mode; e.g. width 300 with ratio 0.75 gives height
			// 225, truncated toward zero.
			int size = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(size, (int) (size * whRatio));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
