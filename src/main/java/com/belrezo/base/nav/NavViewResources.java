package com.belrezo.base.nav;

/**
 * Compile-time constants are inlined into callers, so changing a value here needs those callers
 * recompiled.
 */
public final class NavViewResources {
    public final static int firstView = 2131230825;
    public final static int secondView = 2131230826;
    public final static int thirdView = 2131230865;
    public final static int fourthView = 2131230866;
}
