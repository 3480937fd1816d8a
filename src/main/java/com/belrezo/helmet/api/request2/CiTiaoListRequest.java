/*
 * Asks the CiTiao list service for the entries under one bizId, always as a single page.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class CiTiaoListRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.CiTiaoListApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // Page 1 with size Integer.MAX_VALUE asks for everything at once. Both numbers are fixed,
        // so a caller cannot page through the results.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("bizId", this.bizId), TuplesKt.to("page", 1),
            TuplesKt.to("size", Integer.MAX_VALUE));
        return mapOf;
    }

    public CiTiaoListRequest(@NotNull String bizId) {
        this.bizId = bizId;
    }

    @NotNull
    private final String bizId;
}
