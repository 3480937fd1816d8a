/*
 * Holds drawable ids for back buttons, light and dark variants and three volume levels, each field
 * copying one R.drawable field, with names in mixed case styles.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Back and volume icons, taken from R.
 */
public final class BackIcons {
    public static final int BACK_BOTTOM = R.drawable.helmet_back_bottom;
    public static final int BACK_BOTTOM_IN = R.drawable.helmet_back_bottom_in;
    public static final int BACK_DEFAULT = R.drawable.helmet_back_default;
    public static final int DARK = R.drawable.helmet_dark;
    public static final int LIGHT = R.drawable.helmet_light;
    public static final int back = R.drawable.helmet_back;
    public static final int bottomIn = R.drawable.helmet_bottom_in;
    /**
     * The three volume fields keep the helmet_ prefix of their R names, unlike the fields above.
     */
    public static final int helmet_volume_high = R.drawable.helmet_volume_high;
    public static final int helmet_volume_low = R.drawable.helmet_volume_low;
    public static final int helmet_volume_mute = R.drawable.helmet_volume_mute;
    public static final int normal = R.drawable.helmet_normal;
}
