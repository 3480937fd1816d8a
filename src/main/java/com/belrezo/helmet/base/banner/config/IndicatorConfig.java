/*
 * Holds the mutable state an indicator view draws from: page count, current page, bar widths,
 * colours, spacing, height, corner radius, gravity mode, margins and visibility. The constructor
 * takes its sizes from IndicatorDimens. Each setter returns this so calls can be chained. Margins
 * are created on first read when none were set.
 */
package com.belrezo.helmet.base.banner.config;

public class IndicatorConfig {

    /**
     * Zero-based index of the page drawn with the selected colour and width; it stays 0 until set.
     */
    private int currentPosition;
    /**
     * Placement mode read by BaseIndicator.getIndicatorView; the default 1 gives horizontally
     * centred bottom gravity.
     */
    private int gravityMode = 1;
    private int indicatorHeight;
    private int indicatorSpacing;
    private Margins indicatorMargins;
    private int normalColor;
    private int normalWidth;
    /**
     * Number of bars. It stays 0 until setPageInfo supplies it, and any value of 1 or less makes
     * RoundIndicator draw nothing.
     */
    private int pageCount;
    private int radius;
    private int selectedColor;
    private int selectedWidth;
    private boolean visible;

    public IndicatorConfig() {
        indicatorSpacing = IndicatorDimens.spacing;
        normalWidth = IndicatorDimens.normalWidth;
        selectedWidth = IndicatorDimens.selectedWidth;
        // Both colours are packed ARGB ints as Paint.setColor takes them, and both defaults have
        // the same partial alpha.
        normalColor = 0x88ffffff;
        selectedColor = 0x88000000;
        radius = IndicatorDimens.radius;
        indicatorHeight = IndicatorDimens.height;
        visible = true;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getGravityMode() {
        return gravityMode;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public IndicatorConfig.Margins getIndicatorMargins() {
        // Lazily installs four equal margins of IndicatorDimens.margin, so callers never get null,
        // and later reads return this same object.
        if (indicatorMargins == null) {
            setIndicatorMargins(new IndicatorConfig.Margins());
        }
        return indicatorMargins;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public int getRadius() {
        return radius;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public boolean isVisible() {
        return visible;
    }

    public IndicatorConfig setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public IndicatorConfig setGravityMode(int gravityMode) {
        this.gravityMode = gravityMode;
        return this;
    }

    public IndicatorConfig setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public IndicatorConfig setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public IndicatorConfig setIndicatorSpacing(int indicatorSpacing) {
        this.indicatorSpacing = indicatorSpacing;
        return this;
    }

    public IndicatorConfig setIndicatorMargins(IndicatorConfig.Margins indicatorMargins) {
        this.indicatorMargins = indicatorMargins;
        return this;
    }

    public IndicatorConfig setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public IndicatorConfig setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
        return this;
    }

    public IndicatorConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public IndicatorConfig setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public IndicatorConfig setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
        return this;
    }

    /**
     * Public mutable margins in pixels; BaseIndicator copies them field by field into FrameLayout
     * params.
     */
    public static class Margins {
        public int left;
        public int right;
        public int top;
        public int bottom;

        /**
         * Sets every side to IndicatorDimens.margin through the single-value constructor.
         */
        public Margins() {
            this(IndicatorDimens.margin);
        }

        public Margins(int allMargin) {
            this(allMargin, allMargin, allMargin, allMargin);
        }

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
