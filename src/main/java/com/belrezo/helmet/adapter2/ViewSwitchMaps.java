package com.belrezo.helmet.adapter2;

import com.belrezo.helmet.model2.ColumnType;
import com.belrezo.helmet.model2.ContentType;

// Ordinal lookup tables for the switches over ColumnType and ContentType.
public final class ViewSwitchMaps {
    /**
     * Each table maps an enum ordinal to a case number. Entries never set stay 0, which no case
     * uses, so THREE_COLUMN, FOUR_COLUMN and UNKNOWN fall through to the default branch.
     */
    public static final int[] $SwitchMap$com$belrezo$helmet$home$model2$ColumnType = new int[ColumnType.values().length];
    public static final int[] $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$;
    public static final int[] $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$$;
    /**
     * The values here are case numbers, not the enum's codes. TOPIC maps to 1 and AUDIO to 2,
     * while WORK and UNKNOWN stay 0.
     */
    public static final int[] $SwitchMap$com$belrezo$helmet$home$model2$ContentType;

    static {
        ColumnType oneColumn = ColumnType.ONE_COLUMN;
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType[oneColumn.ordinal()] = 1;
        // Each array must be allocated before its entries are written. Sizing from values().length
        // means constants added later still index in range, but they map to 0.
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$ = new int[ColumnType.values().length];
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$[oneColumn.ordinal()] = 1;
        ColumnType twoColumn = ColumnType.TWO_COLUMN;
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$[twoColumn.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$$ = new int[ColumnType.values().length];
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$$[oneColumn.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$home$model2$ColumnType$$[twoColumn.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$home$model2$ContentType = new int[ContentType.values().length];
        $SwitchMap$com$belrezo$helmet$home$model2$ContentType[ContentType.TOPIC.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$home$model2$ContentType[ContentType.AUDIO.ordinal()] = 2;
    }
}
