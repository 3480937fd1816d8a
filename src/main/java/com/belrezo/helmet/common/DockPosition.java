/*
 * Three docking placements, with a factory that maps stored integers back to them: 0, 1 and 2 give
 * NONE, RIGHT_IN and BOTTOM_IN, and any other value, such as -1 or 3, falls back to NONE.
 */
package com.belrezo.helmet.common;

public enum DockPosition {
    NONE,
    RIGHT_IN,
    BOTTOM_IN;

    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final DockPosition fromValue(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return RIGHT_IN;
                case 2:
                    return BOTTOM_IN;
                default:
                    return NONE;
            }
        }
    }
}
