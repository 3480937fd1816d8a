/*
 * Asks StoryAddApiService to add a story to the list named by a StoryBizType, such as the
 * collection or recently played list. The business type, story ID and name are required. The audio
 * ID and audio name are optional and are sent only when present.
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
 * Description 故事添加请求
 */
public final class StoryAddRequest extends BaseRequest {
    private final StoryBizType bizType;
    private final String storyId;
    private final String name;
    private final String audioId;
    private final String audioName;

    public StoryAddRequest(StoryBizType bizType, String storyId, String name, String audioId, String audioName) {
        super();
        Intrinsics.checkParameterIsNotNull(bizType, "bizType");
        Intrinsics.checkParameterIsNotNull(storyId, "storyId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.bizType = bizType;
        this.storyId = storyId;
        this.name = name;
        this.audioId = audioId;
        this.audioName = audioName;
    }

    /**
     * Bits 8 and 16 of mask default audioId and audioName to null, so those keys are left out of
     * the parameters.
     */
    public StoryAddRequest(StoryBizType bizType, String storyId, String name, String audioId, String audioName, int mask, DefaultConstructorMarker marker) {
        this(bizType, storyId, name, (mask & 8) != 0 ? null : audioId, (mask & 16) != 0 ? null : audioName);
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.kdgs.StoryAddApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        // The business type is sent as its wire string, for example COLLECTION as collection.
        HashMap params = MapsKt.hashMapOf(new Pair("bizType", this.bizType.getValue()), new Pair("storyId", this.storyId), new Pair("name", this.name));
        String audioId = this.audioId;
        // Null optional fields are skipped rather than sent, so the map holds three to five
        // entries.
        if (audioId != null) {
            params.put("audioId", audioId);
        }
        String audioName = this.audioName;
        if (audioName != null) {
            params.put("audioName", audioName);
        }
        return params;
    }
}
