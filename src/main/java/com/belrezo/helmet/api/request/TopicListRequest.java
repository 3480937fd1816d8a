/*
 * Form POST to api/v3/work/topic_list that pages through the works for one topic ID, sending
 * offset, limit and validOnly as decimal strings.
 */
package com.belrezo.helmet.api.request;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Description 按话题检索作品
 */

public final class TopicListRequest extends FormRequest {

    private final String topicId;
    private final int offset;
    private final int limit;
    private final int validOnly;

    public TopicListRequest(String topicId, int offset, int limit, int validOnly) {
        super();
        Intrinsics.checkParameterIsNotNull(topicId, "topicId");
        this.topicId = topicId;
        this.offset = offset;
        this.limit = limit;
        this.validOnly = validOnly;
    }

    public TopicListRequest(String topicId, int offset, int limit, int validOnly, int mask, DefaultConstructorMarker marker) {
        // Set bits in mask substitute defaults: 2 gives offset 0, 4 gives limit 10 and 8 gives
        // validOnly 1, while topicId is always required.
        this(topicId, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? 1 : validOnly);
    }

    @Override
    public String getPath() {
        return "api/v3/work/topic_list";
    }

    @Override
    public Map<String, String> getParams() {
        // Unlike the ID-array requests, the topic ID is sent as plain text, so this method
        // declares no ClientException.
        return MapsKt.hashMapOf(
                new Pair("topic_id", this.topicId),
                new Pair("offset", String.valueOf(this.offset)),
                new Pair("limit", String.valueOf(this.limit)),
                new Pair("valid_only", String.valueOf(this.validOnly))
        );
    }
}
