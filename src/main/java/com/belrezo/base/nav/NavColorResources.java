package com.belrezo.base.nav;

/**
 * Compile-time constants are inlined into callers, so changing a value here needs those callers
 * recompiled.
 */
public final class NavColorResources {
    public final static int firstColor = 2131099721;
    public final static int secondColor = 2131099723;
    public final static int thirdColor = 2131099735;
    public final static int fourthColor = 2131099736;
}
