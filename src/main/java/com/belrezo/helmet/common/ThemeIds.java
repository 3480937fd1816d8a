package com.belrezo.helmet.common;

/**
 * Compile-time constant; callers inline it, so a change needs them recompiled.
 */
public final class ThemeIds {
    public static final int THEME = 2131755178;
}
