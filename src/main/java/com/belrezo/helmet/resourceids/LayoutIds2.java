/*
 * Holds layout ids of the login, account destroy, comment, feedback list and detail, and privacy
 * screens, plus their list rows, each copied from one R.layout field. It shares its simple name
 * with com.belrezo.helmet.res.LayoutIds2, which holds other layouts.
 */
package com.belrezo.helmet.resourceids;

import com.belrezo.helmet.R;

/**
 * Layout resource ids of the account, feedback and privacy screens, taken from R.
 */
public final class LayoutIds2 {
    public static final int helmetCommentActivity = R.layout.helmet_comment_activity;
    public static final int helmetFeedbackDetailActivity = R.layout.helmet_feedback_detail_activity;
    public static final int helmetFeedbackEmpty = R.layout.helmet_feedback_empty;
    public static final int helmetFeedbackListActivity = R.layout.helmet_feedback_list_activity;
    public static final int helmetFeedbackListItem = R.layout.helmet_feedback_list_item;
    public static final int helmetLoginActivity = R.layout.helmet_login_activity;
    /**
     * A separate layout from helmetLoginActivity, not an alias of it.
     */
    public static final int helmetLoginActivityDestroy = R.layout.helmet_login_activity_destroy;
    public static final int helmetLoginItem = R.layout.helmet_login_item;
    public static final int helmetPrivacyActivity = R.layout.helmet_privacy_activity;
    public static final int helmetUnloginItem = R.layout.helmet_unlogin_item;
    public static final int helmetUserCacheItem = R.layout.helmet_user_cache_item;
    public static final int helmetUserListItem = R.layout.helmet_user_list_item;
}
