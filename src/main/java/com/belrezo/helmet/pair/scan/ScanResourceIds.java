/*
 * Keeps two mipmap resource ids, read once from R when the class loads, for the pair screen's help
 * and back icons.
 */
package com.belrezo.helmet.pair.scan;

import com.belrezo.helmet.R;

public final class ScanResourceIds {
    public static final int helpIcon;
    public static final int backIcon;

    static {
        // Toolbar icons of the pair screen.
        helpIcon = R.mipmap.helmet_pair_ic_help;
        backIcon = R.mipmap.helmet_pair_ic_back;
    }
}
