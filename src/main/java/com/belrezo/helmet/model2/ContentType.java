/*
 * Lists content kinds by integer code, with a companion lookup that scans all constants to turn a
 * code back into a constant.
 */
package com.belrezo.helmet.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ContentType {
    AUDIO(1),
    TOPIC(2),
    WORK(101),
    UNKNOWN(-1);

    private final int code;

    public static final ContentType.Companion Companion = new ContentType.Companion(null);

    public final int getCode() {
        return code;
    }

    ContentType(int code) {
        this.code = code;
    }

    public static final class Companion {
        // A null or unmatched code gives UNKNOWN.
        public final ContentType fromCode(Integer fromCode) {
            ContentType contentType = null;
            // Linear scan in declaration order; for example, code 101 returns WORK, and -1 matches
            // UNKNOWN directly.
            for (ContentType contentType2 : ContentType.values()) {
                // The null test sits inside the loop, so a null code runs the whole loop without
                // matching.
                if (fromCode != null && contentType2.getCode() == fromCode.intValue()) {
                    contentType = contentType2;
                    break;
                }
            }
            return contentType == null ? ContentType.UNKNOWN : contentType;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
