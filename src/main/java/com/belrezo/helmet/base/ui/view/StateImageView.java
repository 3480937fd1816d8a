/*
 * An image view that dims to half opacity while pressed and can draw a small dot toward its
 * upper-right area. The dot's color and radius come from attributes with defaults, and
 * setShowPoint toggles the dot and redraws.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belrezo.helmet.cache.DimensionUtil;
import com.belrezo.helmet.common.ColorIds;
import com.belrezo.helmet.common.StyleableIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StateImageView extends AppCompatImageView {

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean showPoint;

    /**
     * Default radius; the constructor replaces it with the attribute value or the same 4 dp
     * default.
     */
    private float pointRadius = DimensionUtil.dipToPx(4.0F);


    public StateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.stateImageAttrs, defStyleAttr, 0);
        pointPaint.setColor(ta.getColor(StyleableIds.pointColorAttr, ContextCompat.getColor(context, ColorIds.colorPoint)));
        pointRadius = ta.getDimension(StyleableIds.pointRadiusAttr, DimensionUtil.dipToPx(4.0F));
        ta.recycle();
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private void drawPoint(Canvas canvas) {
        if (!showPoint) return;
        if (canvas != null) {
            canvas.save();
            // Moves the origin to the center and rotates by -45 degrees, so the x axis points
            // toward the upper-right corner. The dot sits on that diagonal, at half the canvas
            // width minus 4 dp from the center. Example: a width of 48 px with 4 dp as 8 px puts
            // it 16 px from the center.
            canvas.translate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            canvas.rotate(-45f);
            canvas.drawCircle(canvas.getWidth() / 2f - DimensionUtil.dipToPx(4.0F), 0f, pointRadius, pointPaint);
            canvas.restore();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, so the alpha follows the pressed state both on
        // press and on release.
        setAlpha(isPressed() ? 0.5f : 1f);
    }

    public final boolean getShowPoint() {
        return this.showPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoint(canvas);
    }

    /**
     * Color changes appear at the next redraw; of the setters, only setShowPoint invalidates.
     */
    public final void setPointColor(int value) {
        pointPaint.setColor(value);
    }

    public final void setPointColorRes(int res) {
        pointPaint.setColor(ContextCompat.getColor(getContext(), res));
    }


    public final void setShowPoint(boolean value) {
        showPoint = value;
        invalidate();
    }
}
