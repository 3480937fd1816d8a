/*
 * Integer drawable resource ids; two are fixed literals, one is read from the generated R class.
 */
package com.belrezo.helmet.resourceids;

import com.belrezo.helmet.R;

public final class DrawableIds {
    public static final int iconPair = 2131230822;
    public static final int iconScan = 2131230824;

    public static final int guestModeIcon = R.drawable.helmet_guest_mode_icon;
}
