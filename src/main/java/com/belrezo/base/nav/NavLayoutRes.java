package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Layouts of the setting selector and the ride screen. */
public final class NavLayoutRes {
    public static final int nav_setting_selector = R.layout.helmet_nav_text_setting_selector;
    public static final int rideLayout = R.layout.helmet_nav_basic_activity;
}
