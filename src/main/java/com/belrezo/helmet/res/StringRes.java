/*
 * Holds string ids of the app info screen: copy, permission, save, upload and version messages,
 * each copied from one R.string field. A class named StringRes also exists in the idaddy package,
 * so check the import.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * String resource ids of the app info screen, taken from R.
 */
public final class StringRes {
    public static final int COPIED = R.string.helmet_copied;
    /**
     * NO_LOG_FILES, TIP_CONFIRM and VERSION_FORMAT copy the same R fields as fields of
     * AppResources.
     */
    public static final int NO_LOG_FILES = R.string.helmet_no_log_files;
    public static final int PERMISSION_DENIED = R.string.helmet_permission_denied;
    public static final int PERMISSION_GRANTED = R.string.helmet_permission_granted;
    public static final int SAVE_FAILED = R.string.helmet_save_failed;
    public static final int SCENE_NAME = R.string.helmet_scene_name;
    public static final int TIP_CONFIRM = R.string.helmet_tip_confirm;
    public static final int TIP_TITLE = R.string.helmet_tip_title;
    public static final int UPLOAD_FAILED = R.string.helmet_upload_failed;
    public static final int UPLOAD_SUCCESS = R.string.helmet_upload_success;
    public static final int VERSION_FORMAT = R.string.helmet_version_format;
}
