package app.permission;

import com.belrezo.helmet.R;

/** String ids of the permission flow, rows and groups, taken from R. */
public final class MessageIds {
    public static final int BACKGROUND = R.string.helmet_permission_group_background;
    public static final int CONTACTS = R.string.helmet_permission_group_contacts;
    public static final int LOCATION = R.string.helmet_permission_group_location;
    public static final int SYSTEM = R.string.helmet_permission_group_system;
    public static final int backgroundRunHint = R.string.helmet_permission_background_run_hint;
    public static final int batteryTitle = R.string.helmet_permission_battery_title;
    public static final int batteryContent = R.string.helmet_permission_battery_content;
    public static final int callLogTitle = R.string.helmet_permission_call_log_title;
    public static final int callLogContent = R.string.helmet_permission_call_log_content;
    public static final int confirmText = R.string.helmet_permission_confirm;
    public static final int locationTitle = R.string.helmet_permission_location_title;
    public static final int locationContent = R.string.helmet_permission_location_content;
    public static final int openSettingsFailed = R.string.helmet_permission_open_settings_failed;
    public static final int overlayTitle = R.string.helmet_permission_overlay_title;
    public static final int overlayContent = R.string.helmet_permission_overlay_content;
    public static final int permissionTitle = R.string.helmet_permission_summary_title;
    public static final int permissionContent = R.string.helmet_permission_summary_content;
    public static final int permissionConfirmText = R.string.helmet_permission_summary_confirm;
    public static final int statusDeny = R.string.helmet_permission_status_deny;
    public static final int statusGrant = R.string.helmet_permission_status_grant;
    public static final int statusUnknown = R.string.helmet_permission_status_unknown;
    public static final int warningCount = R.string.helmet_permission_warning_count;
}
