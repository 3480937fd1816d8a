/*
 * Draws one rounded bar per page in a row, with the current page wider and in the selected colour,
 * and measures itself to exactly that row.
 */
package com.belrezo.helmet.base.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundIndicator extends BaseIndicator {

    RectF rect = new RectF();

    public RoundIndicator(Context context) {
        this(context, null);
    }

    public RoundIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int realCount = config.getPageCount();
        // With one page or none there is nothing to indicate, so nothing is drawn.
        if (realCount <= 1) {
            return;
        }

        float left = 0;
        // Bars advance left to right. With 3 pages, widths 5 and 7, spacing 5 and page 1 current,
        // the rects span 0–5, 10–17 and 22–27.
        for (int i = 0; i < realCount; i++) {
            paint.setColor(config.getCurrentPosition() == i ?
                    config.getSelectedColor() : config.getNormalColor()
            );
            int indicatorWidth = config.getCurrentPosition() == i ?
                    config.getSelectedWidth() : config.getNormalWidth();

            rect.set(left, 0, indicatorWidth + left, config.getIndicatorHeight());
            left += indicatorWidth + config.getIndicatorSpacing();

            canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int realCount = config.getPageCount();
        if (realCount <= 1) {
            // For one page or none, the measurement from super stays.
            return;
        }

        // Sums the spacings and the widths with exactly one selected bar: 3 pages give 2*5 + 7 +
        // 2*5 = 27, the right edge onDraw reaches.
        int lastIndicatorWidth = (realCount - 1) * config.getIndicatorSpacing() +
                config.getSelectedWidth() + (realCount - 1) * config.getNormalWidth();
        setMeasuredDimension(lastIndicatorWidth, config.getIndicatorHeight());
    }
}
