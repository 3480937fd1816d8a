/*
 * Singleton zero-argument function that returns seven colors mirrored around the accent: dark,
 * mid, light, accent, light, mid, dark. Index 3 is the center, and indices i and 6 - i always
 * match. The colors are resolved again on every invoke.
 */
package com.belrezo.helmet.base.ui.view;

import app.util.DisplayUtils;

import com.belrezo.helmet.common.ColorIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SevenColorsProvider extends Lambda<int[]> implements Function0<int[]> {
    public static final SevenColorsProvider INSTANCE = new SevenColorsProvider();

    @Override
    public final int[] invoke() {
        return new int[]{DisplayUtils.getColor2(ColorIds.COLOR_DARK), DisplayUtils.getColor2(ColorIds.COLOR_MID), DisplayUtils.getColor2(ColorIds.COLOR_LIGHT), DisplayUtils.getColor2(ColorIds.COLOR_ACCENT), DisplayUtils.getColor2(ColorIds.COLOR_LIGHT), DisplayUtils.getColor2(ColorIds.COLOR_MID), DisplayUtils.getColor2(ColorIds.COLOR_DARK)};
    }

    SevenColorsProvider() {
        super(0);
    }
}
