package com.belrezo.base.nav;

/**
 * Compile-time constants are inlined into callers, so changing a value here needs those callers
 * recompiled.
 */
public final class NavStyleResources {
    public final static int firstStyle = 2131623937;
}
