/*
 * Enumerates the three play modes, each with a numeric id that PlayerManager persists in
 * preferences and a text label. Companion.fromId maps a stored id back to its constant by a linear
 * scan.
 */
package com.belrezo.lib.musicplayer.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PlayMode {
    ORDER(201, "顺序播放"),
    RANDOM(202, "随机播放"),
    REPEAT(203, "重复播放");

    public static final Companion Companion = new Companion(null);
    private final int id;
    private final String label;

    PlayMode(int id2, String label2) {
        this.id = id2;
        this.label = label2;
    }

    public final int getId() {
        return this.id;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the constant whose id equals id, so 202 gives RANDOM, or null when none matches,
         * such as for 0.
         */
        public static final PlayMode fromId(int id) {
            PlayMode playMode;
            PlayMode[] values = PlayMode.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    playMode = null;
                    break;
                }
                playMode = values[i];
                if (playMode.getId() == id) {
                    break;
                }
                i++;
            }
            return playMode;
        }
    }
}
