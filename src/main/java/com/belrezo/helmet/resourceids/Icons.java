/*
 * Holds drawable ids for six settings rows. Each field name also names a label string in
 * ToastMessages, so a row's icon and label share one name.
 */
package com.belrezo.helmet.resourceids;

import com.belrezo.helmet.R;

/**
 * Icons of the settings rows, taken from R.
 */
public final class Icons {
    public static final int deviceAction = R.drawable.helmet_device_action;
    public static final int deviceInfo = R.drawable.helmet_device_info;
    public static final int feedback = R.drawable.helmet_feedback;
    public static final int permissionManager = R.drawable.helmet_permission_manager;
    public static final int privacyPolicy = R.drawable.helmet_privacy_policy;
    public static final int userAgreement = R.drawable.helmet_user_agreement;
}
