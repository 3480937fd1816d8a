package com.belrezo.helmet.common;

/**
 * The home screen's connect margin, the same dimension as DrawableIds.DRAWABLE_PRIMARY.
 */
public final class CommonDimens {
    public static final int DRAWABLE_PRIMARY = DrawableIds.DRAWABLE_PRIMARY;
}
