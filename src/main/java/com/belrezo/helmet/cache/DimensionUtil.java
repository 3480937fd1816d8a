package com.belrezo.helmet.cache;

import android.util.TypedValue;

import app.util.DisplayUtils;

/**
 * Converts density-independent pixels to pixels with the shared display metrics. For example, 16
 * dp at density 2.0 gives 32.0 px.
 */
public final class DimensionUtil {
    public static final float dipToPx(float dip) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, DisplayUtils.getDisplayMetrics());

        return px;
    }
}
