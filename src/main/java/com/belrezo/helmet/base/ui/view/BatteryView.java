/*
 * Draws a battery gauge: a rounded outline, a rounded fill whose width tracks a percentage and
 * whose color follows the level band, and a bitmap overlay while charging. setBattery clamps the
 * value, picks the color and computes where the fill stops. onSizeChanged sizes both rectangles
 * and recomputes that stop from the stored percent. draw paints the outline, then the clipped
 * fill, then the overlay. The outline and the fill share one Paint, whose style is switched
 * between STROKE and FILL on every draw.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrezo.helmet.common.ColorIds;
import com.belrezo.helmet.common.DrawableRes;

public class BatteryView extends View {

    /**
     * Outline thickness in pixels; every inset below is a multiple of it.
     */
    private int strokeWidth = 3;

    private int paddingRight = 0;

    private int cornerRadius = 30;

    private int percent = 100;

    /**
     * X coordinate where the visible fill stops; written by setBattery and onSizeChanged.
     */
    private float fillEnd = 0;

    //画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF outerRect = new RectF();

    private RectF innerRect = new RectF();

    private boolean charging = false;

    private Bitmap batteryBitmap;

    private Rect bitmapSrcRect = new Rect();

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndRects();
    }

    private void initPaintAndRects() {
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(BatteryLevel.NORMAL.colorRes));

        // A half-stroke inset keeps the centered stroke inside the view bounds; right and bottom
        // are set in onSizeChanged.
        outerRect.left = strokeWidth / 2f;
        outerRect.top = strokeWidth / 2f;

        // The fill starts two stroke widths in, which leaves a gap between the outline and the
        // fill.
        innerRect.left = strokeWidth * 2;
        innerRect.top = strokeWidth * 2;

        batteryBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.battery);
        // The source rect covers the whole bitmap, so draw scales all of it into outerRect.
        bitmapSrcRect.right = batteryBitmap.getWidth();
        bitmapSrcRect.bottom = batteryBitmap.getHeight();
    }

    public void setBattery(int percent, boolean charging) {
        if (percent > 100) {
            percent = 100;
        }
        if (percent < 0) {
            percent = 0;
        }
        // While charging, the stored level is fixed at 55, so the fill width and the color (NORMAL
        // band) ignore the percent passed in.
        if (charging) {
            percent = 55;
        }
        this.charging = charging;
        this.percent = percent;
        paint.setColor(getResources().getColor(BatteryLevel.colorForLevel(this.percent)));
        // Example: width 100, stroke 3, no padding and percent 50 give 6 + (100 - 12) * 0.5 = 50.
        // Before layout getWidth is 0, which yields at most 6 (an empty fill) until onSizeChanged
        // recomputes it.
        this.fillEnd = strokeWidth * 2f + (getWidth() - paddingRight - strokeWidth * 4f) * this.percent / 100f;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        // The fill is drawn as a full rounded rect clipped at fillEnd, so a partial level keeps
        // its rounded left end and gets a square cut on the right; save and restore limit the clip
        // to this step.
        canvas.save();
        canvas.clipRect(innerRect.left, innerRect.top, fillEnd, innerRect.bottom);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
        canvas.restore();

        if(charging) {
            // A null paint draws the bitmap unmodified, stretched over the outline's bounds.
            canvas.drawBitmap(batteryBitmap, bitmapSrcRect, outerRect, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outerRect.right = w - paddingRight - strokeWidth / 2f;
        outerRect.bottom = h - strokeWidth / 2f;
        innerRect.right = w - paddingRight - strokeWidth * 2f;
        innerRect.bottom = h - strokeWidth * 2f;
        // A resize recomputes the fill end from the stored percent.
        fillEnd = strokeWidth * 2f + (w - paddingRight - strokeWidth * 4f) * percent / 100f;
    }

    private enum BatteryLevel {

        FULL(91, 100, ColorIds.colorFull),

        NORMAL(31, 90, ColorIds.colorNormal),

        WARNING(11, 30, ColorIds.colorWarning),

        ERROR(0, 10, ColorIds.colorError);


        int minValue;
        int maxValue;
        int colorRes;

        BatteryLevel(int minValue, int maxValue, int colorRes) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.colorRes = colorRes;
        }

        /**
         * Scans the bands in declaration order. They are disjoint and cover 0 to 100, so 30 maps
         * to WARNING and 91 maps to FULL. NORMAL's color is returned only for values outside that
         * range, which setBattery never passes after clamping.
         */
        private static int colorForLevel(int percent) {
            for (BatteryLevel level : values()) {
                if (percent >= level.minValue && percent <= level.maxValue) {
                    return level.colorRes;
                }
            }
            return NORMAL.colorRes;
        }
    }
}
