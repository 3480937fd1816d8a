/*
 * Collects string ids for the account, feedback, privacy, welcome and device settings screens,
 * covering titles, button labels, dialog text and toast messages, each copied from one R.string
 * field. Names mix upper case, camel case and underscores. Six names here, deviceAction,
 * deviceInfo, feedback, permissionManager, privacyPolicy and userAgreement, match drawable fields
 * in Icons, so a settings row can take its label and icon by one name.
 */
package com.belrezo.helmet.resourceids;

import com.belrezo.helmet.R;

/**
 * String resource ids of titles, prompts and toasts, taken from R.
 */
public final class ToastMessages {
    public static final int K = R.string.helmet_k;
    public static final int L = R.string.helmet_l;
    /**
     * LOGIN, LOGOUT, LOGOUT_PRO and REGISTER copy four separate R fields; LOGOUT_PRO is not an
     * alias of LOGOUT.
     */
    public static final int LOGIN = R.string.helmet_login;
    public static final int LOGOUT = R.string.helmet_logout;
    public static final int LOGOUT_PRO = R.string.helmet_logout_pro;
    public static final int REGISTER = R.string.helmet_register;
    /**
     * REPLY_PENDING and REPLY_RECEIVED are two distinct ids, so code that chooses between them
     * picks one per reply state.
     */
    public static final int REPLY_PENDING = R.string.helmet_reply_pending;
    public static final int REPLY_RECEIVED = R.string.helmet_reply_received;
    public static final int cacheCleared = R.string.helmet_cache_cleared;
    public static final int cancel = R.string.helmet_cancel;
    public static final int clearCacheContent = R.string.helmet_clear_cache_content;
    public static final int clearCacheTitle = R.string.helmet_clear_cache_title;
    public static final int commentEmpty = R.string.helmet_comment_empty;
    public static final int confirm = R.string.helmet_confirm;
    /**
     * Not the same R field as ConnectPageConfig.scanCountDownFormat.
     */
    public static final int countDownFormat = R.string.helmet_count_down_format;
    public static final int deviceAction = R.string.helmet_device_action;
    public static final int deviceInfo = R.string.helmet_device_info;
    public static final int deviceInfoTitle = R.string.helmet_device_info_title;
    public static final int feedback = R.string.helmet_feedback;
    public static final int feedbackDetailTitle = R.string.helmet_feedback_detail_title;
    public static final int feedbackFailed = R.string.helmet_feedback_failed;
    public static final int feedbackSuccess = R.string.helmet_feedback_success;
    public static final int feedbackTitle = R.string.helmet_feedback_title;
    public static final int guideLoginText = R.string.helmet_guide_login_text;
    public static final int guideTitle = R.string.helmet_guide_title;
    /**
     * The two input error strings are separate ids, one for the phone number and one for the
     * verify code.
     */
    public static final int inputErrorPhoneNumber = R.string.helmet_input_error_phone_number;
    public static final int inputErrorVerifyCode = R.string.helmet_input_error_verify_code;
    public static final int loginRequired = R.string.helmet_login_required;
    public static final int loginText = R.string.helmet_login_text;
    public static final int loginTitle = R.string.helmet_login_title;
    /**
     * The login_ fields keep underscores and copy four separate R fields, one for each login
     * result they name.
     */
    public static final int login_success = R.string.helmet_login_success;
    public static final int login_success_not_base_hardware = R.string.helmet_login_success_not_base_hardware;
    public static final int login_token_empty = R.string.helmet_login_token_empty;
    public static final int login_user_info_empty = R.string.helmet_login_user_info_empty;
    /**
     * The logout text comes in two pairs, and the WithBack pair copies different R fields from the
     * plain pair, so each title goes with the content of its own pair.
     */
    public static final int logoutContent = R.string.helmet_logout_content;
    public static final int logoutContentWithBack = R.string.helmet_logout_content_with_back;
    public static final int logoutTitle = R.string.helmet_logout_title;
    public static final int logoutTitleWithBack = R.string.helmet_logout_title_with_back;
    /**
     * Differs from StringRes2.noNetwork in the idaddy package, which copies another R field.
     */
    public static final int noNetwork = R.string.helmet_no_network;
    public static final int notLoggedIn = R.string.helmet_not_logged_in;
    public static final int permissionManager = R.string.helmet_permission_manager;
    public static final int pleaseInputVerifyCode = R.string.helmet_please_input_verify_code;
    /**
     * The three privacyDialog fields belong together as the cancel, commit and title of one
     * dialog.
     */
    public static final int privacyDialogCancel = R.string.helmet_privacy_dialog_cancel;
    public static final int privacyDialogCommit = R.string.helmet_privacy_dialog_commit;
    public static final int privacyDialogTitle = R.string.helmet_privacy_dialog_title;
    public static final int privacyPolicy = R.string.helmet_privacy_policy;
    public static final int privacyProtocol = R.string.helmet_privacy_protocol;
    public static final int privacySecondPromptContent = R.string.helmet_privacy_second_prompt_content;
    public static final int register_success = R.string.helmet_register_success;
    public static final int sendVerifyCode = R.string.helmet_send_verify_code;
    public static final int serviceProtocol = R.string.helmet_service_protocol;
    public static final int submit = R.string.helmet_submit;
    public static final int userAgreement = R.string.helmet_user_agreement;
    public static final int verifyCodeSendSuccess = R.string.helmet_verify_code_send_success;
    public static final int welcomePrivacyTip = R.string.helmet_welcome_privacy_tip;
    /**
     * welcomeTitleAgreed is a separate id from welcomeTitle, not a form of it.
     */
    public static final int welcomeTitle = R.string.helmet_welcome_title;
    public static final int welcomeTitleAgreed = R.string.helmet_welcome_title_agreed;
}
