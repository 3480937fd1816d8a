package com.belrezo.helmet.cache;

import com.belrezo.helmet.common.DockPosition;

public final class EnterAnimSwitchMapB {
    public static final int[] $SwitchMap$com$belrezo$helmet$common$DockPosition =
            new int[DockPosition.values().length];

    static {
        $SwitchMap$com$belrezo$helmet$common$DockPosition[DockPosition.BOTTOM_IN.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$common$DockPosition[DockPosition.RIGHT_IN.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$common$DockPosition[DockPosition.NONE.ordinal()] = 3;
    }

    private EnterAnimSwitchMapB() {
    }
}
