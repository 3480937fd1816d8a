/*
 * GridView that measures to the full height of all its rows instead of scrolling, for use inside a
 * scrolling parent.
 */
package com.belrezo.helmet.idaddy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public final class IdaddySubGridView extends GridView {

	public IdaddySubGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IdaddySubGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid report its summed row height; the shift keeps the
		// size clear of the MeasureSpec mode bits.
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
