/*
 * Holds the idaddy large and small margin dimension ids from R.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

public final class DimenRes {
    public static final int largeMargin = R.dimen.helmet_idaddy_large_margin;
    public static final int smallMargin = R.dimen.helmet_idaddy_small_margin;
}
