package com.belrezo.helmet.activity;

import com.belrezo.helmet.tips.TipsMode;

/**
 * Maps each TipsMode ordinal to a switch case label from 1 to 4. Any constant not listed stays 0.
 */
public final class TipModeSwitchMap {
    public static final int[] TIPS_MODE_CASES = new int[TipsMode.values().length];

    static {
        TIPS_MODE_CASES[TipsMode.NONE.ordinal()] = 1;
        TIPS_MODE_CASES[TipsMode.NO_TIPS.ordinal()] = 2;
        TIPS_MODE_CASES[TipsMode.TIPS.ordinal()] = 3;
        TIPS_MODE_CASES[TipsMode.FORCE.ordinal()] = 4;
    }
}
