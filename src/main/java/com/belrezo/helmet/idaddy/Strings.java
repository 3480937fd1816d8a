/*
 * One static final int set in a static block, so it is not a compile-time constant.
 */
package com.belrezo.helmet.idaddy;

public final class Strings {
    public static final int appTitle;

    static {
        appTitle = 2131623937;
    }
}
