/*
 * Lookup table indexed by DockPosition ordinal, filled once at class load: BOTTOM_IN gives 1,
 * RIGHT_IN 2, NONE 3, and any other constant stays 0.
 */
package com.belrezo.helmet.cache;

import com.belrezo.helmet.common.DockPosition;

public final class EnterAnimSwitchMapA {
    public static final int[] DOCK_POSITION_CASES =
            new int[DockPosition.values().length];

    static {
        DOCK_POSITION_CASES[DockPosition.BOTTOM_IN.ordinal()] = 1;
        DOCK_POSITION_CASES[DockPosition.RIGHT_IN.ordinal()] = 2;
        DOCK_POSITION_CASES[DockPosition.NONE.ordinal()] = 3;
    }

    private EnterAnimSwitchMapA() {
    }
}
