/*
 * Singleton zero-argument function that builds a new four-entry color array on each invoke call:
 * accent, light, mid, then dark. Each id is resolved through DisplayUtils every time.
 */
package com.belrezo.helmet.base.ui.view;

import app.util.DisplayUtils;

import com.belrezo.helmet.common.ColorIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FourColorsProvider extends Lambda<int[]> implements Function0<int[]> {
    public static final FourColorsProvider INSTANCE = new FourColorsProvider();

    @Override
    public final int[] invoke() {
        return new int[]{DisplayUtils.getColor2(ColorIds.COLOR_ACCENT), DisplayUtils.getColor2(ColorIds.COLOR_LIGHT), DisplayUtils.getColor2(ColorIds.COLOR_MID), DisplayUtils.getColor2(ColorIds.COLOR_DARK)};
    }

    FourColorsProvider() {
        // An arity of 0 matches the no-argument invoke.
        super(0);
    }
}
