/*
 * Custom view that draws one dot per page in a row, with the current page's dot in the selected
 * color and size. onMeasure recomputes both radii and the vertical center from the shared config.
 * onDraw then places the dots left to right, and each dot advances the next one by its own width
 * plus the spacing. Both methods stop early when there are fewer than two pages.
 */
package com.belrezo.helmet.base.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleIndicator extends BaseIndicator {
    /**
     * These are integer halves of the configured widths, so an odd width such as 7 gives a radius
     * of 3.
     */
    private int normalRadius = config.getNormalWidth() / 2;
    private int selectedRadius = config.getSelectedWidth() / 2;
    private int centerY;

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getPageCount();
        if (count <= 1) {
            return;
        }
        float cx = 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int check = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            float radius = config.getCurrentPosition() == i ? selectedRadius : normalRadius;
            canvas.drawCircle(cx + radius, centerY, radius, paint);
            cx += (check + config.getIndicatorSpacing());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getPageCount();
        if (count <= 1) {
            return;
        }
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        // Centering on the larger radius keeps both dot sizes inside a height equal to the larger
        // width.
        centerY = Math.max(selectedRadius, normalRadius);

        // The width is one selected dot, count-1 normal dots and the gaps between them. For
        // example, 3 pages with normal 10, selected 20 and spacing 5 give 2*5+20+2*10 = 50 wide
        // and 20 high.
        int width = (count - 1) * config.getIndicatorSpacing() + config.getSelectedWidth() + config.getNormalWidth() * (count - 1);
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }
}
