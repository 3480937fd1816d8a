/*
 * Asks the help config details service for one entry, sending the bizId and remark given to the
 * constructor.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class HelpConfigDetailsRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.special.HelpConfigDetailsApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // Both values go out under keys of the same names, and a new HashMap is made on every
        // call.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("bizId", this.bizId),
            TuplesKt.to("remark", this.remark));
        return mapOf;
    }

    public HelpConfigDetailsRequest(@NotNull String bizId, @NotNull String remark) {
        this.bizId = bizId;
        this.remark = remark;
    }

    @NotNull
    private final String bizId;

    @NotNull
    private final String remark;
}
