package com.belrezo.base.nav;

/**
 * Compile-time constants are inlined into callers, so changing a value here needs those callers
 * recompiled.
 */
public final class NavStringResources {
    public final static int firstString = 2131755179;
}
