/*
 * Copies the R.id values of the memo and reminder layouts into int constants; the ids are
 * camel-case in the resources, so each field has exactly its id's name. All nineteen fields are
 * distinct ids.
 */
package com.belrezo.helmet.data;

import com.belrezo.helmet.R;

/**
 * View ids of the memo and reminder screens, taken from R.
 */
public final class MemoViewIds {
    public static final int ivBack = R.id.ivBack;
    public static final int ivClose = R.id.ivClose;
    public static final int ivEdit = R.id.ivEdit;
    public static final int ivEmpty = R.id.ivEmpty;
    public static final int ivMemoComplete = R.id.ivMemoComplete;
    public static final int ivMemoDelete = R.id.ivMemoDelete;
    public static final int ivRemindDelete = R.id.ivRemindDelete;
    public static final int layoutEmpty = R.id.layoutEmpty;
    public static final int memoContentEdit = R.id.memoContentEdit;
    public static final int memoDate = R.id.memoDate;
    public static final int memoDesc = R.id.memoDesc;
    public static final int memoRemindRv = R.id.memoRemindRv;
    public static final int promptEmpty = R.id.promptEmpty;
    public static final int remindDate = R.id.remindDate;
    public static final int remindDesc = R.id.remindDesc;
    public static final int remindTime = R.id.remindTime;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tvClear = R.id.tvClear;
    public static final int viewPager = R.id.viewPager;
}
