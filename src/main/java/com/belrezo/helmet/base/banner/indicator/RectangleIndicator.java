/*
 * Custom view that draws one rounded bar per page in a row. The current page's bar uses the
 * selected width and color, and every bar shares the configured height and corner radius.
 * Measuring and drawing both read the shared config, and both stop early when there are fewer than
 * two pages.
 */
package com.belrezo.helmet.base.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RectangleIndicator extends BaseIndicator {
    /**
     * This rectangle is reused for every bar in onDraw, so drawing allocates nothing.
     */
    RectF rectF =new RectF();

    public RectangleIndicator(Context context)
    {
        this(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getPageCount();
        if (count <= 1)
        {
            return;
        }

        float left = 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int check = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            rectF.set(left, 0, left + check, config.getIndicatorHeight());
            // Each bar moves the next one right by its own width plus the spacing, so the wider
            // selected bar pushes later bars further.
            left += (check + config.getIndicatorSpacing());
            canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getPageCount();
        if (count <= 1) {
            return;
        }
        // For example, 4 pages with spacing 6, normal 8 and selected 24 give 3*6+3*8+24 = 66 wide.
        int width = (count - 1) * config.getIndicatorSpacing() + (count - 1) * config.getNormalWidth() + config.getSelectedWidth();
        int height = config.getIndicatorHeight();
        setMeasuredDimension(width, height);
    }
}
