/*
 * Reports a device's MAC address and business type to DeviceReportApiService through BaseRequest,
 * passing them as the mac and bizType parameters.
 */
package com.belrezo.helmet.api.request;

import app.api.request2.BaseRequest;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Description 设备信息上报
 */

public final class DeviceReportRequest extends BaseRequest {
    private final String mac;
    private final String bizType;

    public DeviceReportRequest(String mac, String bizType) {
        super();
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        Intrinsics.checkParameterIsNotNull(bizType, "bizType");
        this.mac = mac;
        this.bizType = bizType;
    }

    /**
     * Bit 2 of mask replaces bizType with the default kdgs, while mac has no default and is always
     * taken from the argument.
     */
    public DeviceReportRequest(String mac, String bizType, int mask, DefaultConstructorMarker marker) {
        this(mac, (mask & 2) != 0 ? "kdgs" : bizType);
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.DeviceReportApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return MapsKt.hashMapOf(new Pair("mac", this.mac), new Pair("bizType", this.bizType));
    }
}
