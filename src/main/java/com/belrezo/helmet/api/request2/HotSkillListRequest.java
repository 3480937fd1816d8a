/*
 * Asks the hot skill list service for popular skills and sends only the device hardware version as
 * "channel".
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class HotSkillListRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.HotSkillListApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // DeviceSettings is read on every call, not at construction.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("channel", DeviceSettings.INSTANCE.getHardwareVersion()));
        return mapOf;
    }
}
