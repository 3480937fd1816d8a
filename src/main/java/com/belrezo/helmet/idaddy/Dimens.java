/*
 * Two static final ints set in a static block, so they are not compile-time constants.
 */
package com.belrezo.helmet.idaddy;

public final class Dimens {
    public static final int largeMargin;
    public static final int smallMargin;

    static {
        largeMargin = 2131165267;
        smallMargin = 2131165307;
    }
}
