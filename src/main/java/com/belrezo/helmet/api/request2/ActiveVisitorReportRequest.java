/*
 * Describes one call to the active visitor report service. The constructor stores the caller's mac
 * and a fixed service name, and the two overrides return them with no further work.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class ActiveVisitorReportRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return serviceName;
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // A single pair makes a read-only map, so callers cannot add entries to it.
        Map<String, Object> mapOf = MapsKt.mapOf(TuplesKt.to("mac", mac));
        return mapOf;
    }

    public ActiveVisitorReportRequest(@NotNull String mac) {
        this.mac = mac;
        this.serviceName = "ai.helmet.api.service.ActiveVistorReportApiService";
    }

    @NotNull
    private final String mac;

    @NotNull
    private final String serviceName;
}
