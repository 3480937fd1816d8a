package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Color resource ids of the bottom tab labels, taken from R.
 */
public final class Builds {
    public static final int COLOR_LABEL_333333 = R.color.helmet_color_label_333333;
    public static final int COLOR_MAIN_F0B01E = R.color.helmet_color_main_f0b01e;
}
