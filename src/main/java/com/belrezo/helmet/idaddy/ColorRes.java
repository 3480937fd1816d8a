/*
 * Holds the idaddy accent and primary color ids from R as constants.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

public final class ColorRes {
    public static final int accentColor = R.color.helmet_idaddy_accent;
    public static final int primaryColor = R.color.helmet_idaddy_primary;
}
