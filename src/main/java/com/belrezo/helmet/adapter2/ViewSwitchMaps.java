/*
 * Builds int arrays indexed by enum ordinal, once when the class loads, that turn ColumnType and
 * ContentType constants into small case numbers starting at 1.
 */
package com.belrezo.helmet.adapter2;

import com.belrezo.helmet.model2.ColumnType;
import com.belrezo.helmet.model2.ContentType;

// Ordinal lookup tables for the switches over ColumnType and ContentType.
public final class ViewSwitchMaps {
    /**
     * Filled at its declaration, which runs before the static block in textual order, so the block
     * can write into it. Only ONE_COLUMN gets a case; every other ordinal keeps the array default
     * of 0.
     */
    public static final int[] COLUMN_TYPE_CASES = new int[ColumnType.values().length];
    public static final int[] COLUMN_TYPE_CASES_2;
    public static final int[] COLUMN_TYPE_CASES_3;
    public static final int[] CONTENT_TYPE_CASES;

    static {
        ColumnType oneColumn = ColumnType.ONE_COLUMN;
        COLUMN_TYPE_CASES[oneColumn.ordinal()] = 1;
        // Each array is sized from values().length, so every ordinal is in bounds. Here TWO_COLUMN
        // reads 2, while THREE_COLUMN reads 0.
        COLUMN_TYPE_CASES_2 = new int[ColumnType.values().length];
        COLUMN_TYPE_CASES_2[oneColumn.ordinal()] = 1;
        ColumnType twoColumn = ColumnType.TWO_COLUMN;
        COLUMN_TYPE_CASES_2[twoColumn.ordinal()] = 2;
        COLUMN_TYPE_CASES_3 = new int[ColumnType.values().length];
        COLUMN_TYPE_CASES_3[oneColumn.ordinal()] = 1;
        COLUMN_TYPE_CASES_3[twoColumn.ordinal()] = 2;
        // TOPIC maps to 1 and AUDIO to 2, independent of their codes 2 and 1. WORK and UNKNOWN
        // read 0.
        CONTENT_TYPE_CASES = new int[ContentType.values().length];
        CONTENT_TYPE_CASES[ContentType.TOPIC.ordinal()] = 1;
        CONTENT_TYPE_CASES[ContentType.AUDIO.ordinal()] = 2;
    }
}
