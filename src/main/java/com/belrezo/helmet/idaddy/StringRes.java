/*
 * Holds a single string id, the same R field that StringRes2.idaddy_login_tip copies.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

public final class StringRes {
    public static final int loginTip = R.string.idaddy_login_tip;
}
