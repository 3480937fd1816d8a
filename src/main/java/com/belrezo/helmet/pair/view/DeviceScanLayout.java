/*
 * Draws a filled, anti-aliased circle centred in the frame, underneath its children, whose size
 * and opacity follow a range clamped to [0, 1]. onSizeChanged recomputes the centre and the
 * largest radius that fits; setRange scales that radius and the paint alpha, then requests a
 * redraw.
 */
package com.belrezo.helmet.pair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeviceScanLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxRadius;
    private float radius;
    private float centerX;
    private float centerY;
    private float range;


    public DeviceScanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceScanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#EDF6F1"));
    }

    private void drawRing(Canvas canvas) {
        if (canvas != null) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawRing(canvas);
        super.dispatchDraw(canvas);
    }

    public final float getRange() {
        return range;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400 by 300 view gives centre (200, 150) and maxRadius 150; at range 0.5 the
        // radius becomes 75.
        centerX = w / 2.0F;
        centerY = h / 2.0F;
        // radius is recomputed from the new maximum so a range set before the first size change
        // keeps its proportion.
        maxRadius = Math.min(centerX, centerY);
        radius = maxRadius * range;
    }

    // Clamps the range to [0, 1]; it scales both the circle radius and its opacity
    public final void setRange(float range) {
        float real;
        if (range > 1) {
            real = 1F;
        } else {
            real = range < 0 ? 0F : range;
        }
        radius = maxRadius * real;
        // The cast truncates: range 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (255 * real));
        this.range = real;
        invalidate();
    }


}
