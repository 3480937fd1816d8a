/*
 * Builds one clickable tab per stored title inside a horizontal LinearLayout and keeps the
 * selected index in currentTab, which taps, setCurrentTab and ViewPager2 page changes all write.
 * Each change goes through updateTabSelection, which restyles the tabs, scrolls the selected one
 * toward the middle and invalidates so onDraw repaints the underline. setTitles only stores
 * titles; the tabs appear after notifyDataSetChanged, which setViewPager calls. The select
 * listener hears only taps that interruptTabSelect lets through, never swipes.
 */
package com.belrezo.helmet.base.ui.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.base.databinding.HelmetTabLayoutBinding;
import com.belrezo.helmet.cache.DimensionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Scrollable tab strip over a ViewPager2: one helmet_tab_layout item per title, the selected title
 * bold and dark, and an underline under it (indicator style 0; any other style draws none).
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Sole child of the scroll view; its children are the tab roots in title order, so a child
     * index equals a title index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> titles = new ArrayList<>();
    private ViewPager2 viewPager;
    /**
     * Index into titles and tab children with no range check; an index with no child leaves every
     * tab unselected and draws no underline.
     */
    private int currentTab;
    private int indicatorStyle;
    private OnTabSelectListener listener;
    private Function1<Integer, Boolean> interruptTabSelect;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, so without this the underline would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF3D7EFF);
    }

    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        // Each call registers one more callback; swipes update the selection here without telling
        // the listener.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection();
            }
        });
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager2 viewPager, String[] titles) {
        // Titles go in first so the rebuild inside setViewPager already sees them.
        setTitles(titles);
        setViewPager(viewPager);
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        // Copies the elements, so later edits to the caller's list do not reach the tabs.
        this.titles.addAll(titles);
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    /** Rebuilds the tabs from the titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int padding = (int) DimensionUtil.dipToPx(14f);
        for (int i = 0; i < titles.size(); i++) {
            // Passing true attaches each tab to the container, keeping child order equal to i.
            HelmetTabLayoutBinding tab = HelmetTabLayoutBinding.inflate(inflater, tabsContainer, true);
            tab.tvTabTitle.setText(titles.get(i));
            tab.root.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.root.setOnClickListener(v -> selectTab(position));
        }
        // An old index past the new titles is reset: currentTab 3 with two titles becomes 0; with
        // no titles it is 0 and has no child.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    private void selectTab(int position) {
        // A veto returns before setCurrentTab, so neither the pager nor the listener sees the tap.
        if (interruptTabSelect != null && interruptTabSelect.invoke(position)) {
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            // This can fire onPageSelected, which sets the same index and restyles a second time.
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** The function answers true to keep the tapped tab from being selected. */
    public void setInterruptTabSelect(Function1<Integer, Boolean> interruptTabSelect) {
        this.interruptTabSelect = interruptTabSelect;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            HelmetTabLayoutBinding tab = new HelmetTabLayoutBinding(tabsContainer.getChildAt(i));
            boolean selected = i == currentTab;
            tab.tvTabTitle.setTextColor(selected ? 0xFF222222 : 0xFF999999);
            tab.tvTabTitle.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Centers the tab: left 300, tab width 100 and strip width 400 give 300 - 150 = 150;
            // tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // The field starts at 0, so the underline shows unless another style is set.
        if (indicatorStyle != 0 || tab == null) {
            return;
        }
        float height = DimensionUtil.dipToPx(3f);
        // The bar covers the middle third of the tab: width 90 gives inset 30, spanning left+30 to
        // right-30 along the bottom edge.
        float inset = tab.getWidth() / 3f;
        canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), indicatorPaint);
    }
}
