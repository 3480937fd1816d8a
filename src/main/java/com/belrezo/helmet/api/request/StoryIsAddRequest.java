package com.belrezo.helmet.api.request;

import app.api.request2.BaseRequest;
import d.j;
import d.t.z;
import d.y.d.k;

import java.util.Map;

/**
 * Description 故事是否已添加查询请求
 */
public final class StoryIsAddRequest extends BaseRequest {
    private final StoryBizType bizType;
    private final String storyId;

    public StoryIsAddRequest(StoryBizType bizType, String storyId) {
        super();
        k.c(bizType, "bizType");
        k.c(storyId, "storyId");
        this.bizType = bizType;
        this.storyId = storyId;
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.kdgs.StoryIsAddApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        // bizType is sent as its value string, for example "collection", together with the storyId
        // as given.
        return z.c(new j("bizType", this.bizType.getValue()), new j("storyId", this.storyId));
    }
}
