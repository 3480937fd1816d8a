/*
 * Asks StoryIsAddApiService whether a story is already in the list named by a StoryBizType,
 * sending the type's wire string and the story ID. Both values are required and are checked for
 * null at construction.
 */
package com.belrezo.helmet.api.request;

import app.api.request2.BaseRequest;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Description 故事是否已添加查询请求
 */
public final class StoryIsAddRequest extends BaseRequest {
    private final StoryBizType bizType;
    private final String storyId;

    public StoryIsAddRequest(StoryBizType bizType, String storyId) {
        super();
        Intrinsics.checkParameterIsNotNull(bizType, "bizType");
        Intrinsics.checkParameterIsNotNull(storyId, "storyId");
        this.bizType = bizType;
        this.storyId = storyId;
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.kdgs.StoryIsAddApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        // For example, COLLECTION with story ID 42 gives bizType=collection and storyId=42.
        return MapsKt.hashMapOf(new Pair("bizType", this.bizType.getValue()), new Pair("storyId", this.storyId));
    }
}
