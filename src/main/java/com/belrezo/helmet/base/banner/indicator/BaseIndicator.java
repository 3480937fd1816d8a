/*
 * Base indicator view that keeps its drawing state in an IndicatorConfig and reacts to page
 * callbacks. Scroll progress and selection only trigger a redraw. A new page count triggers a
 * relayout, because it changes the measured width. getIndicatorView anchors the view at the bottom
 * of a FrameLayout parent as the config directs.
 */
package com.belrezo.helmet.base.banner.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrezo.helmet.base.banner.config.IndicatorConfig;

public class BaseIndicator extends View implements Indicator {

    protected IndicatorConfig config = new IndicatorConfig();

    protected Paint paint;
    protected float offset;

    /**
     * This is the only constructor, so subclasses must chain to it. The paint ends up with the
     * config's normal colour.
     */
    public BaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setColor(config.getNormalColor());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing here
    }

    @Override
    public void onPageSelected(int position) {
        config.setCurrentPosition(position);
        // Selection changes which bar is wide and coloured, but not the total width, so a redraw
        // is enough.
        invalidate();
    }

    @Override
    public void setPageInfo(int pageCount, int currentPosition) {
        config.setPageCount(pageCount);
        config.setCurrentPosition(currentPosition);
        // The page count sets the measured width, so layout must run again, not just drawing.
        requestLayout();
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    @Override
    public View getIndicatorView() {
        if (config.isVisible()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // gravity mode: 0 = start, 1 = center, 2 = end
            switch (config.getGravityMode()) {
                case 1:
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    break;
                case 0:
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    break;
                case 2:
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    break;
            }
            // A gravity mode outside 0 to 2 matches no case and keeps the params' default gravity;
            // the margins are applied either way.
            params.leftMargin = config.getIndicatorMargins().left;
            params.rightMargin = config.getIndicatorMargins().right;
            params.topMargin = config.getIndicatorMargins().top;
            params.bottomMargin = config.getIndicatorMargins().bottom;
            setLayoutParams(params);
        }
        // Returns this view even when it is hidden; in that case it keeps whatever layout params
        // it already had.
        return this;
    }
}
