package com.belrezo.biz.help;

/**
 * 布局资源 ID
 */
public final class HelpLayouts {

    public static final int itemLayoutFirst;

    public static final int itemLayoutSecond;

    public static final int itemLayoutThird;

    public static final int itemLayoutFourth;

    static {
        // Set in a static block rather than at the declaration, so these are not compile-time
        // constants.
        itemLayoutFirst = 2131492937;
        itemLayoutSecond = 2131492938;
        itemLayoutThird = 2131492939;
        itemLayoutFourth = 2131492940;
    }

}
