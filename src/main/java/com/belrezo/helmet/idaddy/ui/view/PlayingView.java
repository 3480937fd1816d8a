/*
 * Draws an animated four-bar level indicator in the accent color. Each draw paints the bars from
 * the offsets array and posts one delayed tick that advances every offset and invalidates, so
 * onDraw and the tick drive each other in a loop. Bar sizes come from the view size set in
 * onSizeChanged.
 */
package com.belrezo.helmet.idaddy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppLog;
import app.util.DisplayUtils;

import com.belrezo.helmet.idaddy.ColorRes;

public final class PlayingView extends View {

	private final  float fps = 12f;
	/**
	 * 1000 / 12f is about 83.3 ms; the post casts it to 83.
	 */
	private final  float frameDelayMs = (1000 / fps);
	private float barWidth;
	private float barSpacing;
	private float amplitude;
	private final int maxOffset = 4;
	private final Paint paint = new Paint();
	/**
	 * Offsets start staggered at 0, -1, -2, -3 with every step +1, so the bars move out of phase,
	 * each cycling from -3 up to 4 and back.
	 */
	private final int[] offsets = new int[4];
	private final int[] steps = new int[4];


	{
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(DisplayUtils.getColor(ColorRes.accentColor));

		offsets[0] = (0);
		offsets[1] = (-1);
		offsets[2] = (-2);
		offsets[3] = (-3);

		steps[0] = 1;
		steps[1] = 1;
		steps[2] = 1;
		steps[3] = 1;
	}

	public PlayingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static void tick(PlayingView view) {
		view.updateOffsets();
	}

	public int getDrawCount() {
		return drawCount;
	}

	public void setDrawCount(int drawCount) {
		this.drawCount = drawCount;
	}

	private int drawCount;
	private boolean tickPending;
	// Each bar bounces between -maxOffset and maxOffset; reaching the lower bound resets it to 0.
	private void updateOffsets() {
		for (int i = 0, n = offsets.length; i < n; i++) {
			int offset = offsets[i];
			int step = steps[i];

			int nextOffset = offset + step;
			if (nextOffset == maxOffset) {
				offsets[i] = nextOffset;
				steps[i] = step * -1;

			} else if (nextOffset == -maxOffset) {
				offsets[i] = 0;
				steps[i] = step * -1;

			} else {
				offsets[i] = nextOffset;

			}

		}
	}


	private void drawBar(Canvas canvas, int index) {
		int offset = offsets[index];
		float amplitude1;
		// Offsets of 1 or less all draw the base height; e.g. h = 80 gives amplitude 10, so offset
		// 3 draws 30 above and below the middle.
		if (offset > 1) {
			amplitude1 = offset * amplitude;
		} else {
			amplitude1 = this.amplitude;
		}

		float halfHeight = getHeight() / 2f;
		amplitude1 = Math.min(amplitude1, halfHeight);


		// With width w, bar 3 starts at 3 × (w/8 + w/6) = 7w/8 and ends at w, so the four bars
		// exactly fill the width.
		float left = (barWidth + barSpacing) * index;
		RectF rect = new RectF(left, halfHeight - amplitude1, left + barWidth,
				halfHeight + amplitude1);

		canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < 4; i++) {
			drawBar(canvas, i);
		}

		// A draw schedules the next tick unless one is already pending, so the animation runs
		// as long as the view keeps drawing.
		if (tickPending) {
			return;
		}
		tickPending = true;
		postDelayed(() -> {
			tickPending = false;
			tick(this);
			int drawCount = getDrawCount();
			setDrawCount(drawCount + 1);
			AppLog.debug("devuser", "draw count:" + drawCount);
			postInvalidate();
		}, (long) (frameDelayMs));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Offset 4 times this amplitude equals half the height, giving the tallest bar.
		amplitude = h / 2f / maxOffset;
		barWidth = w / 8f;
		barSpacing = w / 6f;
	}
}
