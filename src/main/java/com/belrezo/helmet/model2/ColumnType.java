/*
 * Enumerates column layouts, each tied to an integer column count, with a companion lookup that
 * turns a count back into a constant by scanning all constants.
 */
package com.belrezo.helmet.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ColumnType {
    ONE_COLUMN(4),
    TWO_COLUMN(3),
    THREE_COLUMN(1),
    FOUR_COLUMN(5),
    UNKNOWN(-1);
    
    public static final Companion Companion = new Companion(null);
    /**
     * The counts declared here are distinct, so a lookup can match at most one constant.
     */
    private final int columnCount;

    ColumnType(int i) {
        this.columnCount = i;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // A null or unmatched value gives UNKNOWN.
        public final ColumnType fromColumnCount(Integer num) {
            ColumnType columnType;
            ColumnType[] values2 = ColumnType.values();
            int length = values2.length;
            int i = 0;
            while (true) {
                // Scans in declaration order and stops at the first constant whose count equals
                // num; for example, num = 3 stops at TWO_COLUMN.
                if (i < length) {
                    columnType = values2[i];
                    if (num != null && columnType.getColumnCount() == num.intValue()) {
                        break;
                    }
                    i++;
                } else {
                    // Reached when nothing matched, such as num = 2. A null num also ends here,
                    // because the null test fails on every pass.
                    columnType = null;
                    break;
                }
            }
            // A num of -1 matches UNKNOWN itself during the scan, which gives the same result as
            // no match.
            return columnType == null ? ColumnType.UNKNOWN : columnType;
        }
    }
}
