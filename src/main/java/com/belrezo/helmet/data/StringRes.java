/*
 * Copies R.string ids of the memo and reminder screens into int constants; several ids appear
 * under two names.
 */
package com.belrezo.helmet.data;

import com.belrezo.helmet.R;

/**
 * String resource ids of the memo and reminder screens, taken from R.
 */
public final class StringRes {
    /**
     * cancel and helmet_cancel hold the same id, as do confirm and helmet_confirm, so either name
     * reads the same text.
     */
    public static final int cancel = R.string.helmet_cancel;
    /**
     * commit has no second name here.
     */
    public static final int commit = R.string.helmet_commit;
    public static final int confirm = R.string.helmet_confirm;
    public static final int deleteFailed = R.string.helmet_delete_failed;
    public static final int deleteRemindContent = R.string.helmet_delete_remind_content;
    public static final int deleteRemindTitle = R.string.helmet_delete_remind_title;
    public static final int emptyRemind = R.string.helmet_empty_remind;
    public static final int helmet_cancel = R.string.helmet_cancel;
    public static final int helmet_clear_content = R.string.helmet_clear_content;
    public static final int helmet_clear_title = R.string.helmet_clear_title;
    public static final int helmet_confirm = R.string.helmet_confirm;
    public static final int helmet_memo = R.string.helmet_memo;
    public static final int helmet_reminder = R.string.helmet_reminder;
    public static final int memoAddFailed = R.string.helmet_memo_add_failed;
    public static final int memoContentEmpty = R.string.helmet_memo_content_empty;
    /**
     * The memo delete strings are six separate resources: cancel, confirm, content, failed,
     * message and title; memoDeleteCancel is not the same id as cancel.
     */
    public static final int memoDeleteCancel = R.string.helmet_memo_delete_cancel;
    public static final int memoDeleteConfirm = R.string.helmet_memo_delete_confirm;
    public static final int memoDeleteContent = R.string.helmet_memo_delete_content;
    public static final int memoDeleteFailed = R.string.helmet_memo_delete_failed;
    public static final int memoDeleteMessage = R.string.helmet_memo_delete_message;
    public static final int memoDeleteTitle = R.string.helmet_memo_delete_title;
    public static final int memoEmptyPrompt = R.string.helmet_memo_empty_prompt;
    public static final int memoUpdateFailed = R.string.helmet_memo_update_failed;
}
