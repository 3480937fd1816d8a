package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * View ids of the OTA success dialog, taken from R.
 */
public final class Ids {
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_hint = R.id.tv_hint;
}
