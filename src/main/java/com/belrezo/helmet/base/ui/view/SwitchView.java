/*
 * Toggle switch view that paints a rounded track in the on or off color, with a circular thumb at
 * one end. The constructor sets default colors and padding, overrides them from styled attributes
 * and registers the view as its own click listener. onSizeChanged derives the track bounds, the
 * thumb radius and both thumb positions. setOpen swaps the color and thumb position and requests a
 * redraw. A click flips the state and then notifies the listener, while setDefaultState changes
 * the state silently.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrezo.helmet.base.Styleables;
import com.belrezo.helmet.cache.DimensionUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchView extends View implements View.OnClickListener {

	public interface OnSwitchListener {

		void onSwitch(boolean open);
	}

	private int onColor;

	private int offColor;

	private int thumbColor;

	private boolean autoRadius;

	private float cornerRadius;

	private float padding;


	private boolean isOpen;

	private OnSwitchListener listener;

	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF bgRect = new RectF();

	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float thumbX;

	private float thumbY;

	private float thumbRadius;

	/**
	 * These are the thumb centers for the off and on positions; both stay 0 until the first
	 * onSizeChanged.
	 */
	private float offX;

	private float onX;


	private final void setOpen(boolean open) {
		isOpen = open;
		bgPaint.setColor(open ? onColor : offColor);
		thumbX = open ? onX : offX;
		invalidate();
	}

	/**
	 * Bit 2 of mask discards attrs and bit 4 replaces defStyleAttr with 0; marker is never read.
	 */
	public SwitchView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
	}

	public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkParameterIsNotNull(context, "context");
		onColor = Color.parseColor("#1AD16D");
		offColor = Color.parseColor("#E8E8EC"); // 0xffe8e8ec
		thumbColor = Color.WHITE; // 0xffffffff
		autoRadius = true;
		padding = DimensionUtil.dipToPx(3f);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SwitchView, defStyleAttr, 0);
		this.onColor = a.getColor(Styleables.SwitchView_onColor, this.onColor);
		this.offColor = a.getColor(Styleables.SwitchView_offColor, this.offColor);
		this.thumbColor = a.getColor(Styleables.SwitchView_thumbColor, this.thumbColor);
		this.autoRadius = a.getBoolean(Styleables.SwitchView_autoRadius, true);
		this.cornerRadius = a.getDimension(Styleables.SwitchView_cornerRadius, this.cornerRadius);
		this.padding = a.getDimension(Styleables.SwitchView_padding, this.padding);
		a.recycle();
		// isOpen is still false here, so the track starts in the off color.
		bgPaint.setColor(this.isOpen ? this.onColor : this.offColor);
		thumbPaint.setColor(this.thumbColor);
		this.setOnClickListener(this);

	}

	/**
	 * This never calls the listener. If it runs before layout, onSizeChanged later places the
	 * thumb from isOpen.
	 */
	public final void setDefaultState(boolean open) {
		if (this.isOpen != open) {
			this.setOpen(open);
		}
	}

	public final void setOnSwitchListener(OnSwitchListener onSwitchListener) {
		Intrinsics.checkParameterIsNotNull(onSwitchListener, "onSwitchListener");
		this.listener = onSwitchListener;
	}

	public void onClick(View view) {
		// The state changes before the listener runs, so the listener receives the new value.
		this.setOpen(this.isOpen ^ true);
		OnSwitchListener listener = this.listener;
		if (listener != null) {
			listener.onSwitch(this.isOpen);
		}

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas != null) {
			canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
			canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);
		}

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bgRect.right = (float)w;
		bgRect.bottom = (float)h;
		float half = (float)Math.min(w, h) / (float)2;
		if (autoRadius) {
			cornerRadius = half;
		}

		// For example, w=100, h=40 and padding 3 give half 20, thumb radius 17, offX 20, onX 80
		// and thumbY 20, so the thumb stays one padding away from the track edges.
		thumbRadius = half - padding;
		offX = padding + thumbRadius;
		onX = (float)w - padding - thumbRadius;
		thumbX = isOpen ? onX : offX;
		thumbY = (float)h / (float)2;
	}

}
