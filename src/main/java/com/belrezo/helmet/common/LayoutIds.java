/*
 * Copies R.layout ids into int constants, most named as their layout, plus a few short aliases
 * that reuse the same ids.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * Layout resource ids of the base screens and views, taken from R.
 */
public final class LayoutIds {
    /**
     * Same id as helmet_status_empty_view below.
     */
    public static final int emptyLayout = R.layout.helmet_status_empty_view;
    /**
     * Points at helmet_status_error_retry_view, the error view with retry, not at
     * helmet_status_error_view.
     */
    public static final int errorLayout = R.layout.helmet_status_error_retry_view;
    /**
     * Same id as helmet_float_cover.
     */
    public static final int floatingWindow = R.layout.helmet_float_cover;
    public static final int helmet_activity_base_title = R.layout.helmet_activity_base_title;
    public static final int helmet_activity_base_toolbar = R.layout.helmet_activity_base_toolbar;
    public static final int helmet_activity_bluetooth_setting = R.layout.helmet_activity_bluetooth_setting;
    public static final int helmet_activity_gps_setting = R.layout.helmet_activity_gps_setting;
    public static final int helmet_activity_webview = R.layout.helmet_activity_webview;
    /**
     * Row layout whose binding SpaceItem gives its minimum height.
     */
    public static final int helmet_blank_item = R.layout.helmet_blank_item;
    public static final int helmet_dialog_base_tip = R.layout.helmet_dialog_base_tip;
    public static final int helmet_float_cover = R.layout.helmet_float_cover;
    public static final int helmet_fragment_base_toolbar = R.layout.helmet_fragment_base_toolbar;
    public static final int helmet_item_text_info = R.layout.helmet_item_text_info;
    public static final int helmet_recv_layout = R.layout.helmet_recv_layout;
    public static final int helmet_status_empty_view = R.layout.helmet_status_empty_view;
    public static final int helmet_status_error_retry_view = R.layout.helmet_status_error_retry_view;
    public static final int helmet_status_error_view = R.layout.helmet_status_error_view;
    public static final int helmet_status_loading_view = R.layout.helmet_status_loading_view;
    public static final int helmet_sub_404_error = R.layout.helmet_sub_404_error;
    public static final int helmet_sub_network_error = R.layout.helmet_sub_network_error;
    /**
     * Tab item that SlidingTabLayout inflates once per title through HelmetTabLayoutBinding.
     */
    public static final int helmet_tab_layout = R.layout.helmet_tab_layout;
    /**
     * loadingLayout and offlineLayout repeat the ids of helmet_status_loading_view and
     * helmet_sub_network_error.
     */
    public static final int loadingLayout = R.layout.helmet_status_loading_view;
    public static final int offlineLayout = R.layout.helmet_sub_network_error;
}
