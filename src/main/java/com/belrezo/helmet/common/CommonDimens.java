package com.belrezo.helmet.common;

/**
 * The home screen's connect margin, the same dimension as DrawableIds.MARGIN_PRIMARY.
 */
public final class CommonDimens {
    public static final int MARGIN_PRIMARY = DrawableIds.MARGIN_PRIMARY;
}
