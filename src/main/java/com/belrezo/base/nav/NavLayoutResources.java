package com.belrezo.base.nav;

/**
 * Compile-time constants are inlined into callers, so changing a value here needs those callers
 * recompiled.
 */
public final class NavLayoutResources {
    public final static int firstLayout = 2131558405;
    public final static int secondLayout = 2131558440;
    public final static int thirdLayout = 2131558493;
}
