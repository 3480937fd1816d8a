/*
 * Copies R.string ids used by the base pages into int constants under upper-case and lower-case
 * names; each field names a different string resource.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * String resource ids of the base pages, taken from R.
 */
public final class PageSettings {
    public static final int DEFAULT_PROMPT = R.string.helmet_default_prompt;
    public static final int PROMPT_FORMAT = R.string.helmet_prompt_format;
    public static final int SHOW_AS_DIALOG = R.string.helmet_show_as_dialog;
    public static final int SKIP = R.string.helmet_skip;
    public static final int app_launch_failed = R.string.helmet_app_launch_failed;
    public static final int app_launch_success = R.string.helmet_app_launch_success;
    public static final int bluetoothTitle = R.string.helmet_bluetooth_title;
    public static final int flutter_privacy_policy = R.string.helmet_flutter_privacy_policy;
    public static final int flutter_user_agreement = R.string.helmet_flutter_user_agreement;
    /**
     * A separate resource from flutter_user_agreement above; the two ids differ, so they can hold
     * different text.
     */
    public static final int flutter_user_agreen = R.string.helmet_flutter_user_agreen;
    public static final int gpsSubtitle = R.string.helmet_gps_subtitle;
    public static final int gpsTitle = R.string.helmet_gps_title;
    public static final int networkDisconnected = R.string.helmet_network_disconnected;
    public static final int pageLoadFailed = R.string.helmet_page_load_failed;
    public static final int voice_assistant_launch_failed = R.string.helmet_voice_assistant_launch_failed;
}
