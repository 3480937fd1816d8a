package com.belrezo.helmet.activity;

import com.belrezo.helmet.tips.TipsMode;

/**
 * Maps each TipMode ordinal to a switch case label from 1 to 4. Any constant not listed stays 0.
 */
public final class TipModeSwitchMap {
    public static final int[] $SwitchMap$com$belrezo$helmet$tips$TipMode = new int[TipsMode.values().length];

    static {
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipsMode.NONE.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipsMode.NO_TIPS.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipsMode.TIPS.ordinal()] = 3;
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipsMode.FORCE.ordinal()] = 4;
    }
}
