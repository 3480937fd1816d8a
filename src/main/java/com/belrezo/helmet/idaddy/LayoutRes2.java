package com.belrezo.helmet.idaddy;

/**
 * Int constants, assigned once when the class loads and never changed.
 */
public final class LayoutRes2 {
    public static final int headerLayout;
    public static final int itemLayout;

    static {
        headerLayout = 2131755176;
        itemLayout = 2131755178;
    }
}
