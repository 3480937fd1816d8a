package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Icons of the navigation setting screen. */
public final class NavDrawables {
    public static final int ic_back = R.mipmap.helmet_nav_ic_back;
}
