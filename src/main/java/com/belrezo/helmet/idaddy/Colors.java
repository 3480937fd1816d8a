/*
 * Two static final ints set in a static block, so they are not compile-time constants.
 */
package com.belrezo.helmet.idaddy;

public final class Colors {
    public static final int accentColor;
    public static final int primaryColor;

    static {
        accentColor = 2131099723;
        primaryColor = 2131099761;
    }
}
