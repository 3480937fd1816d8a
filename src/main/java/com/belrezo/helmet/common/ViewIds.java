/*
 * Copies R.id values into int constants naming the views of the base layouts; most fields keep the
 * id's own name.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * View ids of the base layouts, and the view tag keys, taken from R.
 */
public final class ViewIds {
    public static final int banner_data_key = R.id.banner_data_key;
    public static final int banner_pos_key = R.id.banner_pos_key;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_commit = R.id.btn_commit;
    public static final int btn_right = R.id.btn_right;
    public static final int btn_setting = R.id.btn_setting;
    public static final int content_container = R.id.content_container;
    /**
     * Also exposed as retryEmpty below; under view binding this id becomes the emptyRetryView
     * field that H5TopicFragment uses.
     */
    public static final int empty_retry_view = R.id.empty_retry_view;
    public static final int empty_view = R.id.empty_view;
    public static final int empty_view_tv = R.id.empty_view_tv;
    public static final int error_retry_view = R.id.error_retry_view;
    public static final int error_view = R.id.error_view;
    public static final int error_view_tv = R.id.error_view_tv;
    public static final int fl_content = R.id.fl_content;
    public static final int imageLoadJob = R.id.imageLoadJob;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_right = R.id.iv_right;
    public static final int layout_content = R.id.layout_content;
    public static final int layout_empty = R.id.layout_empty;
    public static final int layout_recv = R.id.layout_recv;
    public static final int loading_view = R.id.loading_view;
    public static final int main_title = R.id.main_title;
    public static final int pb = R.id.pb;
    public static final int recv = R.id.recv;
    /**
     * retryEmpty and retryError repeat the ids empty_retry_view and error_retry_view under shorter
     * names.
     */
    public static final int retryEmpty = R.id.empty_retry_view;
    public static final int retryError = R.id.error_retry_view;
    public static final int rtv_msg_tip = R.id.rtv_msg_tip;
    public static final int sub_title = R.id.sub_title;
    public static final int tool_add_memo = R.id.tool_add_memo;
    public static final int tool_back = R.id.tool_back;
    public static final int tool_container = R.id.tool_container;
    public static final int tool_help = R.id.tool_help;
    public static final int tool_nav_setting = R.id.tool_nav_setting;
    public static final int tool_permission = R.id.tool_permission;
    public static final int tool_switch_device = R.id.tool_switch_device;
    public static final int tool_wake_up = R.id.tool_wake_up;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_label = R.id.tv_label;
    /**
     * Title view of the tab item, read as tvTabTitle by SlidingTabLayout through its binding.
     */
    public static final int tv_tab_title = R.id.tv_tab_title;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_value = R.id.tv_value;
    public static final int web_view = R.id.web_view;
}
