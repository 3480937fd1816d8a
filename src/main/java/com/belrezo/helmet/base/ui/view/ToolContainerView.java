/*
 * Lays out square tool buttons in one row along its bottom edge, sizing each child to itemSize and
 * placing it by the Position value in its tag. Three slots count from the start edge and three
 * from the end, itemSpacing apart, and right-to-left layouts mirror tagged children. Children come
 * in through addToolView or addToolViews, which give every child the same square layout params.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrezo.helmet.cache.DimensionUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;

public final class ToolContainerView extends ViewGroup {
    /**
     * Every child is a 40 dp square, with 12 dp gaps between neighboring slots; both are converted
     * to pixels once, at construction.
     */
    private int itemSize = (int) DimensionUtil.dipToPx(40.0F);
    private int itemSpacing = (int) DimensionUtil.dipToPx(12.0F);

    public final void addToolView(View child) {
        // Null children are skipped, so addToolViews passes over null entries in the list.
        if (child != null) {
            this.addView(child, new LayoutParams(this.itemSize, this.itemSize));
        }

    }

    public final void addToolViews(List<? extends View> views) {
        Iterator<? extends View> iterator = views.iterator();

        while (iterator.hasNext()) {
            View view = iterator.next();
            this.addToolView(view);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child spans from itemSize above the bottom padding down to that padding, so all
        // children share one row whatever their own measurements.
        int top = this.getHeight() - this.itemSize - this.getPaddingBottom();
        int bottom = this.getHeight() - this.getPaddingBottom();
        int i = 0;

        for (int childCount = this.getChildCount(); i < childCount; ++i) {
            View child = this.getChildAt(i);
            Object tag = child.getTag();
            // With itemSize 120 px, spacing 36 px and no padding, START_THREE lands at x 312 in a
            // left-to-right layout; right-to-left layouts mirror the tagged slots. A
            // child without a Position tag is placed at width - itemSize/2, half past the right
            // edge.
            int left = (tag == Position.START_ONE) ? this.getPaddingStart() :
                    tag == Position.START_TWO ? this.getPaddingStart() + this.itemSpacing + this.itemSize :
                    tag == Position.START_THREE ? this.getPaddingStart() + this.itemSpacing * 2 + this.itemSize * 2 : tag == Position.END_ONE ? this.getWidth() - this.itemSize - this.getPaddingEnd() : tag == Position.END_TWO ? this.getWidth() - this.itemSize * 2 - this.itemSpacing - this.getPaddingEnd() : tag == Position.END_THREE ? this.getWidth() - this.itemSize * 3 - this.itemSpacing * 2 - this.getPaddingEnd() : this.getWidth() - this.itemSize / 2;
            // Mirroring example: with width 1080 and itemSize 120, START_ONE at 0 moves to 960.
            // Untagged children are not mirrored.
            if (tag instanceof Position && this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                left = this.getWidth() - left - this.itemSize;
            }
            child.layout(left, top, left + this.itemSize, bottom);
        }

    }

    public ToolContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public ToolContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Bits in mask select the default value for attrs (2) and defStyleAttr (4).
    public ToolContainerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Slot identifiers stored as view tags; two children with the same value are laid out in the
     * same place.
     */
    public enum Position {
        START_ONE,
        START_TWO,
        START_THREE,
        END_ONE,
        END_TWO,
        END_THREE
    }
}
