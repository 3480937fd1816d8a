/*
 * Collects string ids used across the app screens, from connection and guide text to log upload
 * results and update tips, each field copying one R.string field. Field names mix upper case,
 * underscores and camel case, so look a name up here rather than guess its form.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * String resource ids of the app screens, taken from R.
 */
public final class AppResources {
    public static final int DEVICE_NOT_CONNECTED = R.string.helmet_device_not_connected;
    public static final int IAT_HINT = R.string.helmet_iat_hint;
    public static final int badge_text = R.string.helmet_badge_text;
    public static final int connectPromptTitle = R.string.helmet_connect_prompt_title;
    public static final int copiedToClipboard = R.string.helmet_copied_to_clipboard;
    public static final int debugScene = R.string.helmet_debug_scene;
    public static final int firmwareUpdateSuffix = R.string.helmet_firmware_update_suffix;
    public static final int guide_body = R.string.helmet_guide_body;
    public static final int guide_button = R.string.helmet_guide_button;
    public static final int guide_footer = R.string.helmet_guide_footer;
    public static final int guide_subtitle = R.string.helmet_guide_subtitle;
    /**
     * Each of the log fields below copies its own R field, one for each result of enabling,
     * zipping or uploading logs.
     */
    public static final int logEnableFailed = R.string.helmet_log_enable_failed;
    public static final int logEnabled = R.string.helmet_log_enabled;
    public static final int logEnabledTipContent = R.string.helmet_log_enabled_tip_content;
    public static final int logEnabledTipTitle = R.string.helmet_log_enabled_tip_title;
    public static final int logUploadFailed = R.string.helmet_log_upload_failed;
    public static final int logUploadSucceeded = R.string.helmet_log_upload_succeeded;
    public static final int logZipFailed = R.string.helmet_log_zip_failed;
    public static final int networkError = R.string.helmet_network_error;
    /**
     * Same R field as StringRes.NO_LOG_FILES in this package.
     */
    public static final int noLogFiles = R.string.helmet_no_log_files;
    public static final int requestFailed = R.string.helmet_request_failed;
    /**
     * tipConfirm and tipDialogConfirm copy different R fields; StringRes.TIP_CONFIRM in this
     * package copies the same one as tipConfirm.
     */
    public static final int tipConfirm = R.string.helmet_tip_confirm;
    public static final int tipDialogConfirm = R.string.helmet_tip_dialog_confirm;
    public static final int updateTips = R.string.helmet_update_tips;
    public static final int updateTipsTitle = R.string.helmet_update_tips_title;
    /**
     * Same R field as StringRes.VERSION_FORMAT in this package.
     */
    public static final int versionFormat = R.string.helmet_version_format;
}
