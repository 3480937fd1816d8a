/*
 * Asks the banner details service for one item. The item is named by the bizId and type that the
 * constructor stores, and getParams sends them unchanged under keys of the same names.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class BannerDetailsRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.special.BannerDetailsApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // A new HashMap is built on every call, so a caller can change the result without
        // affecting the request.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("bizId", this.bizId),
            TuplesKt.to("type", this.type));
        return mapOf;
    }

    public BannerDetailsRequest(@NotNull String bizId, @NotNull String type) {
        this.bizId = bizId;
        this.type = type;
    }

    @NotNull
    private final String bizId;

    @NotNull
    private final String type;
}
