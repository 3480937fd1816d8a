/*
 * Four fixed integer identifiers kept as compile-time constants so code can use them by name.
 */
package com.belrezo.helmet.common;

public final class DrawableIds {
    public static final int MARGIN_PRIMARY = 2131165267;

    public static final int STROKE_SECONDARY = 2131165309;

    public static final int TIP_MARGIN_TERTIARY = 2131165322;

    public static final int TIP_MARGIN_QUATERNARY = 2131165350;
}
