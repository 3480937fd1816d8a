package com.belrezo.helmet.topic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum TopicType {
    TOPIC_TYPE_GENERAL("general"),
    TOPIC_TYPE_H5("h5"),
    TOPIC_TYPE_PICTURE("picture"),
    TOPIC_TYPE_VIDEO("video"),
    TOPIC_TYPE_ERROR("error"),
    TOPIC_TYPE_EMPTY("empty");
    
    /**
     * The argument passed to this constructor is ignored. It only forwards to the private one.
     */
    public static final TopicTypeLookup Companion = new TopicTypeLookup(null);
    private final String value;

    private TopicType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class TopicTypeLookup {
        private TopicTypeLookup() {
        }

        public TopicTypeLookup(DefaultConstructorMarker marker) {
            this();
        }

        // Unknown values map to TOPIC_TYPE_EMPTY.
        public final TopicType fromValue(String value) {
            TopicType topicType;
            // The scan runs in declaration order and the first match wins, so value strings must
            // stay unique.
            TopicType[] values = TopicType.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    topicType = null;
                    break;
                }
                topicType = values[i];
                if (Intrinsics.areEqual(topicType.getValue(), value)) {
                    break;
                }
                i++;
            }
            // An input of "empty" and an unmatched input both give TOPIC_TYPE_EMPTY, so callers
            // cannot tell them apart.
            return topicType != null ? topicType : TopicType.TOPIC_TYPE_EMPTY;
        }
    }
}
