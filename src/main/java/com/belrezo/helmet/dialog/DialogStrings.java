package com.belrezo.helmet.dialog;

import com.belrezo.helmet.R;

/**
 * String resource ids of the common dialog, taken from R.
 */
public final class DialogStrings {
    public static final int dialog_cancel = R.string.helmet_dialog_cancel;
    public static final int dialog_confirm = R.string.helmet_dialog_confirm;
    public static final int dialog_title = R.string.helmet_dialog_title;
}
