/*
 * Collects the string ids for the pairing screen's title, its confirm dialog, the timeout tip and
 * the scan countdown, each copied from one R.string field. MAIN_TITLE alone is in upper case; the
 * other fields are in camel case.
 */
package com.belrezo.helmet.pair.scan;

import com.belrezo.helmet.R;

/** Texts of the pairing screen. */
public final class ConnectPageConfig {
    public static final int MAIN_TITLE = R.string.helmet_pair_title;
    public static final int pairDialogTitle = R.string.helmet_pair_dialog_title;
    public static final int pairDialogContent = R.string.helmet_pair_dialog_content;
    public static final int pairDialogCancel = R.string.helmet_pair_dialog_cancel;
    public static final int pairDialogCommit = R.string.helmet_pair_dialog_commit;
    public static final int pairTimeoutTip = R.string.helmet_pair_timeout;
    public static final int scanCountDownFormat = R.string.helmet_pair_count_down;
}
