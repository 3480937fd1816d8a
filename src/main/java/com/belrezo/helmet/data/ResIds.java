/*
 * Holds six drawable ids as static constants marked @DrawableRes, so lint can check that they go
 * where a drawable is expected. Some short names differ from their resources; for example,
 * timeIcon points to helmet_time_bitmap.
 */
package com.belrezo.helmet.data;

import androidx.annotation.DrawableRes;

import com.belrezo.helmet.R;

/**
 * Drawable resource ids under short names, taken from R.
 */
public final class ResIds {

    @DrawableRes
    public static final int icCalibrate180 = R.drawable.ic_calibrate_180;

    @DrawableRes
    public static final int icCalibrateDisableBrightness = R.drawable.ic_calibrate_disable_brightness;

    @DrawableRes
    public static final int helmetIcNavigationGestureGuide = R.drawable.helmet_ic_navigation_gesture_guide;
    @DrawableRes
    public static final int memoEmptyIcon = R.drawable.helmet_memo_empty_icon;
    @DrawableRes
    public static final int timeIcon = R.drawable.helmet_time_bitmap;
    @DrawableRes
    public static final int emptyIcon = R.drawable.helmet_empty_icon;
}
