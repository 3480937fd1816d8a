/*
 * Names the story lists that the kdgs story services work on. Each constant carries the string
 * sent as the bizType parameter, for example RECENT_PLAY as recentlyPlay. The companion has no
 * members.
 */
package com.belrezo.helmet.api.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Description 故事类型
 */
public enum StoryBizType {
    UNKNOWN("unknown"),
    COLLECTION("collection"),
    RECENT_PLAY("recentlyPlay");
    public static final Companion companion = new Companion(null);
    private final String value;

    StoryBizType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
