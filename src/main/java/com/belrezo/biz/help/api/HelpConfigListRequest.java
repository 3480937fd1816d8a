/*
 * Builds the request for the help-config list of one type. It names the remote service and the
 * parameters sent with it, and the type is fixed at construction.
 */
package com.belrezo.biz.help.api;

import androidx.annotation.NonNull;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

public final class HelpConfigListRequest extends BaseRequest {
    private final int type;

    public HelpConfigListRequest(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.special.HelpConfigListApiService";
    }

    @NonNull
    @Override
    public Map<String, Object> getParams() {
        // Page 1 with size Integer.MAX_VALUE asks for every entry in a single page. The channel
        // carries the device's hardware version.
        return MapsKt.mapOf(
                new Pair<String, Object>("type", this.type),
                new Pair<String, Object>("page", 1),
                new Pair<String, Object>("size", Integer.MAX_VALUE),
                new Pair<String, Object>("channel", DeviceSettings.INSTANCE.getHardwareVersion()));
    }
}
