/*
 * Builds the request for a fixed device-report service and carries the device MAC as its only
 * parameter, under the key "mac".
 */
package app.api.request;

import app.api.request2.BaseRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class DeviceReportApiRequest extends BaseRequest {
    private final String mac;

    public DeviceReportApiRequest(String mac) {
        // A null MAC throws here, so getParams never puts a null value into the map.
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        this.mac = mac;
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.DeviceReportApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return MapsKt.mapOf(new Pair<>("mac", this.mac));
    }
}
