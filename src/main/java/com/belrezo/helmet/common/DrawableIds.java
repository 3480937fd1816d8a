package com.belrezo.helmet.common;

/**
 * Compile-time constants: callers inline these values, so changes need callers recompiled.
 */
public final class DrawableIds {
    public static final int DRAWABLE_PRIMARY = 2131165267;

    public static final int DRAWABLE_SECONDARY = 2131165309;

    public static final int DRAWABLE_TERTIARY = 2131165322;

    public static final int DRAWABLE_QUATERNARY = 2131165350;
}
