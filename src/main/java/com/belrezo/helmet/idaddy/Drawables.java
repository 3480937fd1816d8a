/*
 * Two static final ints set in a static block, so they are not compile-time constants.
 */
package com.belrezo.helmet.idaddy;

public final class Drawables {
    public static final int playIcon;
    public static final int placeholderIcon;

    static {
        playIcon = 2131230846;
        placeholderIcon = 2131230849;
    }
}
