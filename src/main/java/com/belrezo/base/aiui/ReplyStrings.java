/*
 * Copies from R the string ids of the assistant's own replies, such as its default, sleep,
 * navigation and permission answers, so callers reach them through one class. Each field holds a
 * single R.string id.
 */
package com.belrezo.base.aiui;

import com.belrezo.helmet.R;

/**
 * String ids of the assistant's own replies.
 */
public final class ReplyStrings {
    public static final int DEFAULT_REPLY = R.string.aiui_default_reply;
    public static final int SLEEP_REPLY = R.string.aiui_sleep_reply;
    public static final int PERMISSION_CHECK_REPLY = R.string.aiui_permission_check_reply;
    public static final int NAVIGATE_OK_REPLY = R.string.aiui_navigate_ok_reply;
    public static final int NAVIGATE_FAIL_REPLY = R.string.aiui_navigate_fail_reply;
    public static final int ENTER_CONFIRM_REPLY = R.string.aiui_enter_confirm_reply;
    public static final int SEARCH_START_REPLY = R.string.aiui_search_start_reply;
    public static final int EMPTY_INPUT_REPLY = R.string.aiui_empty_input_reply;
    public static final int SCREEN_OFF_REPLY = R.string.aiui_offline_reply;
    public static final int PERMISSION_REPLY = R.string.aiui_permission_reply;
    /**
     * From here the field names switch to other styles, but the values are still plain R.string
     * ids.
     */
    public static final int shutdown_reply = R.string.aiui_shutdown_reply;
    public static final int noContactPermissionReply = R.string.aiui_no_contact_permission_reply;
    /**
     * Holds aiui_volume_sleep_reply, a different resource from the aiui_sleep_reply held by
     * SLEEP_REPLY.
     */
    public static final int sleepReply = R.string.aiui_volume_sleep_reply;
    public static final int unsupportedReply = R.string.aiui_unsupported_reply;
    public static final int search_screen_off = R.string.aiui_search_screen_off;
    public static final int search_need_permission = R.string.aiui_search_need_permission;
    public static final int need_permission = R.string.aiui_need_permission;
    public static final int open_memo_screen_off = R.string.aiui_open_memo_screen_off;
    public static final int open_app_screen_off = R.string.aiui_open_app_screen_off;
    public static final int aiuiError = R.string.aiui_error;

    /**
     * Never instantiated; the class only carries constants.
     */
    private ReplyStrings() {
    }
}
