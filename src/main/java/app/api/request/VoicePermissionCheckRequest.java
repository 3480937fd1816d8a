/*
 * Builds the request for a fixed voice-permission service and sends the device MAC as its single
 * "mac" parameter.
 */
package app.api.request;

import app.api.request2.BaseRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class VoicePermissionCheckRequest extends BaseRequest {
    private final String mac;

    public VoicePermissionCheckRequest(String mac) {
        // Null is rejected at construction, so the parameter map always holds a non-null MAC.
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        this.mac = mac;
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.VoicePermissionCheckApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return MapsKt.mapOf(new Pair<>("mac", this.mac));
    }
}
