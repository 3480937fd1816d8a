package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Color resource ids of the app screens, taken from R.
 */
public final class AppColors {
    public static final int navBarDefault = R.color.helmet_nav_bar_default;
    public static final int titleButtonText = R.color.helmet_title_button_text;
}
