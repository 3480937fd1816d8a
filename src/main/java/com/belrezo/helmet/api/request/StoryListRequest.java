/*
 * Queries one page of a story list from StoryListApiService, selected by StoryBizType, with page
 * and size sent as decimal strings.
 */
package com.belrezo.helmet.api.request;

import app.api.request2.BaseRequest;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Description 故事列表查询请求
 */
public final class StoryListRequest extends BaseRequest {
    private final StoryBizType bizType;
    private final int page;
    private final int size;

    public StoryListRequest(StoryBizType storyBizType, int page, int size) {
        super();
        Intrinsics.checkParameterIsNotNull(storyBizType, "bizType");
        this.bizType = storyBizType;
        this.page = page;
        this.size = size;
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.kdgs.StoryListApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        // Page and size are passed through as given. For example, RECENT_PLAY with page 2 and size
        // 20 gives bizType=recentlyPlay, page=2 and size=20.
        return MapsKt.hashMapOf(new Pair("bizType", this.bizType.getValue()), new Pair("page", String.valueOf(this.page)), new Pair("size", String.valueOf(this.size)));
    }
}
