/*
 * Copies from R the layout ids of the navigation activities, dialog, fragment and list items, so
 * navigation code refers to them through this class. Each field keeps the resource's own name.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Layouts of the navigation bindings. */
public final class LayoutId {
    public static final int helmet_nav_activity_common_address = R.layout.helmet_nav_activity_common_address;
    public static final int helmet_nav_activity_common_address_setting = R.layout.helmet_nav_activity_common_address_setting;
    public static final int helmet_nav_activity_select_location = R.layout.helmet_nav_activity_select_location;
    public static final int helmet_nav_aiui_item_poi = R.layout.helmet_nav_aiui_item_poi;
    /**
     * NavLayoutRes.rideLayout holds this same id.
     */
    public static final int helmet_nav_basic_activity = R.layout.helmet_nav_basic_activity;
    public static final int helmet_nav_dialog_select_poi = R.layout.helmet_nav_dialog_select_poi;
    public static final int helmet_nav_fragment = R.layout.helmet_nav_fragment;
    public static final int helmet_nav_item_location = R.layout.helmet_nav_item_location;
    public static final int helmet_nav_item_poi = R.layout.helmet_nav_item_poi;
}
