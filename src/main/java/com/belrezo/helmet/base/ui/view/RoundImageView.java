/*
 * Clips an image to a rounded rectangle or a circle, and can stroke a border along the same
 * outline. Attributes set circle mode, the corner radius and the border. onMeasure squares the
 * view in circle mode, onSizeChanged rebuilds clipPath from the current size and radius, and
 * onDraw clips, draws the image and then strokes the path. Changes to radius and circle take
 * effect only when the path is rebuilt at the next size change.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.common.StyleableIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class RoundImageView extends AppCompatImageView {

    private boolean circle;

    /**
     * Corner radius in pixels; replaced with half the width in circle mode.
     */
    private float radius;

    private float borderWidth;

    private int borderColor = Color.WHITE;

    private Paint borderPaint = new Paint();

    private Path clipPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.roundImageAttrs);
        circle = ta.getBoolean(StyleableIds.circleAttr, false);
        radius = ta.getDimension(StyleableIds.radiusAttr, 0);
        borderWidth = ta.getDimension(StyleableIds.borderWidthAttr, 0);
        borderColor = ta.getColor(StyleableIds.borderColorAttr, borderColor);
        borderPaint.setColor(borderColor);
        // The stroke is centered on the clip outline and the canvas is already clipped, so only
        // the inner half shows. Example: width 4 gives a stroke of 9, of which about 4.5 pixels
        // are visible.
        borderPaint.setStrokeWidth(borderWidth * 2 + 1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        ta.recycle();

    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final Paint getBorderPaint() {
        return borderPaint;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final Path getClipPath() {
        return clipPath;
    }

    public final float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Clipping before super.onDraw confines the image to the outline; the border is stroked
        // afterwards so it lies on top of the image.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if(borderWidth > 0) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(circle) {
            // Uses the smaller of the two offered sizes for both sides, so circle mode measures
            // square: 300 by 200 becomes 200 by 200.
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // reset drops the previous outline before the new one is added; otherwise the outlines
        // would accumulate across resizes.
        clipPath.reset();
        if(circle) {
            radius = w / 2f;
        }
        // The eight values are the x and y radii for the four corners, all equal here.
        clipPath.addRoundRect(new RectF(0f, 0f, (float)w, (float)h), new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
    }

    public final void setBorderColor(int value) {
        borderColor = value;
        borderPaint.setColor(value);
    }

    /**
     * Replacing the paint discards the color and width set by the constructor and the other
     * setters.
     */
    public final void setBorderPaint(Paint paint) {
        Intrinsics.checkParameterIsNotNull(paint, "<set-?>");
        borderPaint = paint;
    }

    public final void setBorderWidth(float value) {
        borderWidth = value;
        // Applies the same doubling as the constructor; the new width shows at the next draw.
        borderPaint.setStrokeWidth(value * 2 + 1);
    }

    /**
     * Applies from the next measure and size change, because the path and radius are not rebuilt
     * here.
     */
    public final void setCircle(boolean circle) {
        this.circle = circle;
    }

    public final void setClipPath(Path path) {
        Intrinsics.checkParameterIsNotNull(path, "<set-?>");
        clipPath = path;
    }

    /**
     * Used only when onSizeChanged next builds the path, which overwrites it in circle mode.
     */
    public final void setRadius(float value) {
        radius = value;
    }
}
