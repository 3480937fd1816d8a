/*
 * Table indexed by DockPosition ordinal and built at class load: BOTTOM_IN maps to 1, RIGHT_IN to
 * 2, NONE to 3, and any other constant stays 0.
 */
package com.belrezo.helmet.cache;

import com.belrezo.helmet.common.DockPosition;

public final class EnterAnimSwitchMapB {
    public static final int[] DOCK_POSITION_CASES =
            new int[DockPosition.values().length];

    static {
        DOCK_POSITION_CASES[DockPosition.BOTTOM_IN.ordinal()] = 1;
        DOCK_POSITION_CASES[DockPosition.RIGHT_IN.ordinal()] = 2;
        DOCK_POSITION_CASES[DockPosition.NONE.ordinal()] = 3;
    }

    private EnterAnimSwitchMapB() {
    }
}
