/*
 * Sends a parameter map built by the caller to the firmware version service, so the caller decides
 * every key and value.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class FirmwareVersionRequest extends BaseRequest {

    public FirmwareVersionRequest(@NotNull Map<String, ? extends Object> contentParams) {
        // The cast does not copy the map. getParams returns the caller's own map, so any later
        // change to it shows up in the request.
        this.contentParams = (Map<String, Object>) contentParams;
    }

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.FirmwareVersionApiService3";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        return this.contentParams;
    }

    @NotNull
    private final Map<String, Object> contentParams;
}
