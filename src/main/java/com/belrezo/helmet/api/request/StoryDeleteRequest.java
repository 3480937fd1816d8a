/*
 * Asks StoryDeleteApiService to remove a story from the list named by a StoryBizType. The story is
 * identified by its story ID and, optionally, by an audio ID.
 */
package com.belrezo.helmet.api.request;

import app.api.request2.BaseRequest;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 故事删除请求
 */
public final class StoryDeleteRequest extends BaseRequest {
    private final StoryBizType bizType;
    private final String storyId;
    private final String audioId;

    public StoryDeleteRequest(StoryBizType bizType, String storyId, String audioId) {
        super();
        Intrinsics.checkParameterIsNotNull(bizType, "bizType");
        Intrinsics.checkParameterIsNotNull(storyId, "storyId");
        this.bizType = bizType;
        this.storyId = storyId;
        this.audioId = audioId;
    }

    public StoryDeleteRequest(StoryBizType bizType, String storyId, String audioId, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask defaults audioId to null, and then only bizType and storyId are sent.
        this(bizType, storyId, (mask & 4) != 0 ? null : audioId);
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.kdgs.StoryDeleteApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap params = MapsKt.hashMapOf(new Pair("bizType", this.bizType.getValue()), new Pair("storyId", this.storyId));
        String audioId = this.audioId;
        // The audioId key is added only when it is set, so a null value never reaches the map.
        if (audioId != null) {
            params.put("audioId", audioId);
        }
        return params;
    }
}
