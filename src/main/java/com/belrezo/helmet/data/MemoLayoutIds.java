package com.belrezo.helmet.data;

import com.belrezo.helmet.R;

/**
 * Layout resource ids of the memo and reminder screens, taken from R.
 */
public final class MemoLayoutIds {
    public static final int helmetActivityMemoEdit = R.layout.helmet_activity_memo_edit;
    public static final int helmetActivityMemoRemind = R.layout.helmet_activity_memo_remind;
    public static final int helmetFragmentMemoRemind = R.layout.helmet_fragment_memo_remind;
    public static final int helmetItemMemo = R.layout.helmet_item_memo;
    public static final int helmetItemRemind = R.layout.helmet_item_remind;
}
