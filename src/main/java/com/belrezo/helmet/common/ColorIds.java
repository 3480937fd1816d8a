/*
 * Copies eleven R.color ids into int constants under upper-case and camel-case names; every field
 * points to a different color resource.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * Color resource ids of the base views, taken from R.
 */
public final class ColorIds {
    public static final int COLOR_ACCENT = R.color.helmet_color_accent;
    public static final int COLOR_DARK = R.color.helmet_color_dark;
    public static final int COLOR_LIGHT = R.color.helmet_color_light;
    public static final int COLOR_LINK = R.color.helmet_color_link;
    public static final int COLOR_MID = R.color.helmet_color_mid;
    /**
     * The camel-case group starts here; these are separate colors, not renamed copies of the
     * upper-case ones.
     */
    public static final int colorError = R.color.helmet_color_error;
    public static final int colorFull = R.color.helmet_color_full;
    public static final int colorNormal = R.color.helmet_color_normal;
    public static final int colorPoint = R.color.helmet_color_point;
    public static final int colorShadow = R.color.helmet_color_shadow;
    public static final int colorWarning = R.color.helmet_color_warning;
}
