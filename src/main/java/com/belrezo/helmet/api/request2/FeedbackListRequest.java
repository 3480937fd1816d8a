/*
 * Pages through the feedback entries of one user. The constructor fixes userId, page and size, and
 * getParams sends all three to the feedback list service.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class FeedbackListRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.FeedBackListApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // page and size are boxed and sent exactly as given. Zero or negative values reach the
        // service with no range check here.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("userId", userId),
            TuplesKt.to("page", Integer.valueOf(this.page)), TuplesKt.to("size", Integer.valueOf(this.size)));
        return mapOf;
    }

    public FeedbackListRequest(@NotNull String userId, int page, int size) {
        this.userId = userId;
        this.page = page;
        this.size = size;
    }

    @NotNull
    private final String userId;

    private final int page;

    private final int size;
}
