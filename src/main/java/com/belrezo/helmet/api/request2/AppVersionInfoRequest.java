/*
 * Asks a fixed service for app version information. It sends the OS name "android", the device
 * code as the current version and the device address as mac.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class AppVersionInfoRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.AppVersionInfoApiService2";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // The device code and address are read from DeviceSettings each time getParams runs, so
        // they are never stored in the request.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("os", "android"),
            TuplesKt.to("curVersion", DeviceSettings.INSTANCE.getDeviceCode()),
            TuplesKt.to("mac", DeviceSettings.INSTANCE.getDeviceAddress()));
        return mapOf;
    }
}
