/*
 * Exposes five R.styleable attribute arrays, each followed by the indices of its attributes, for
 * reading custom view attributes through a TypedArray.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * Styleable attribute arrays and indices of the base views, taken from R.
 */
public final class StyleableIds {
    /**
     * An index constant only means something in the TypedArray obtained with the array just above
     * it; FAKE_BOLD and UNDERLINE index into STATE_TEXT_STYLEABLE.
     */
    public static final int[] STATE_TEXT_STYLEABLE = R.styleable.HelmetStateTextView;
    public static final int FAKE_BOLD = R.styleable.HelmetStateTextView_hbFakeBold;
    public static final int UNDERLINE = R.styleable.HelmetStateTextView_hbUnderline;

    public static final int[] stateImageAttrs = R.styleable.HelmetStateImageView;
    public static final int pointColorAttr = R.styleable.HelmetStateImageView_hbPointColor;
    public static final int pointRadiusAttr = R.styleable.HelmetStateImageView_hbPointRadius;

    /**
     * Four indices belong to this array: circle, radius, border width and border color.
     */
    public static final int[] roundImageAttrs = R.styleable.HelmetRoundImageView;
    public static final int circleAttr = R.styleable.HelmetRoundImageView_hbCircle;
    public static final int radiusAttr = R.styleable.HelmetRoundImageView_hbRadius;
    public static final int borderWidthAttr = R.styleable.HelmetRoundImageView_hbBorderWidth;
    public static final int borderColorAttr = R.styleable.HelmetRoundImageView_hbBorderColor;

    public static final int[] mediumTextAttrs = R.styleable.HelmetMediumTextView;
    public static final int mediumBold = R.styleable.HelmetMediumTextView_hbMediumBold;
    public static final int mediumFocused = R.styleable.HelmetMediumTextView_hbMediumFocused;

    /**
     * The status view takes one layout attribute per state: empty, error, loading, offline and
     * content.
     */
    public static final int[] statusViewAttrs = R.styleable.HelmetLinearStatusView;
    public static final int emptyLayoutAttr = R.styleable.HelmetLinearStatusView_hbEmptyLayout;
    public static final int errorLayoutAttr = R.styleable.HelmetLinearStatusView_hbErrorLayout;
    public static final int loadingLayoutAttr = R.styleable.HelmetLinearStatusView_hbLoadingLayout;
    public static final int offlineLayoutAttr = R.styleable.HelmetLinearStatusView_hbOfflineLayout;
    public static final int contentLayoutAttr = R.styleable.HelmetLinearStatusView_hbContentLayout;
}
