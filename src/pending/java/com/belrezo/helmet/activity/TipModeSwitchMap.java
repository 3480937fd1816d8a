package com.belrezo.helmet.activity;

import com.belrezo.helmet.tips.TipMode;

/**
 * Maps each TipMode ordinal to a switch case label from 1 to 4. Any constant not listed stays 0.
 */
public final class TipModeSwitchMap {
    public static final int[] $SwitchMap$com$belrezo$helmet$tips$TipMode = new int[TipMode.values().length];

    static {
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipMode.NONE.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipMode.NO_TIPS.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipMode.TIPS.ordinal()] = 3;
        $SwitchMap$com$belrezo$helmet$tips$TipMode[TipMode.FORCE.ordinal()] = 4;
    }
}
