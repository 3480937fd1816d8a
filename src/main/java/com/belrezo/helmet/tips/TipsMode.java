/*
 * Lists the tips modes, each tied to a string value, and maps a string back to its mode through
 * the static Companion holder.
 */
package com.belrezo.helmet.tips;

import org.jetbrains.annotations.NotNull;

public enum TipsMode {
    NONE(""),
    NO_TIPS("no"),
    TIPS("tips"),
    FORCE("force");

    public static final Companion Companion = new Companion();

    private final String value;

    public final String getValue() {
        return this.value;
    }

    private TipsMode(String value) {
        this.value = value;
    }

    public static final class Companion {
        private Companion() {
        }

        // Falls back to NONE when no mode has the given value
        public static final TipsMode fromValue(@NotNull String action) {
            // Checks each mode in declaration order with equals, so matching is case-sensitive
            // ("Tips" gives NONE), and a null action matches nothing rather than throwing.
            for (TipsMode tipsMode : TipsMode.values()) {
                if (tipsMode.getValue().equals(action)) {
                    return tipsMode;
                }
            }
            return TipsMode.NONE;
        }
    }
}
