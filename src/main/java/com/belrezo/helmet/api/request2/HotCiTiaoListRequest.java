/*
 * Asks the hot CiTiao list service for popular entries for the device's hardware channel,
 * optionally narrowed to a list of skill group names. getParams adds the names only when the list
 * is present and not empty.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;

public final class HotCiTiaoListRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.HotCiTiaoListApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        List localList = skillGroupNames;
        // A null or empty list sends only channel, and the skillGroupNames key is left out rather
        // than sent empty. For example, an empty list gives a one-entry map, while a list of two
        // names gives a two-entry map.
        if (localList == null || localList.isEmpty()) {
            Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("channel", DeviceSettings.INSTANCE.getHardwareVersion()));
            return mapOf;
        }
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("channel", DeviceSettings.INSTANCE.getHardwareVersion()),
            TuplesKt.to("skillGroupNames", this.skillGroupNames));
        return mapOf;
    }

    /**
     * The list is held by reference, so items added to it after construction will also be sent.
     */
    public HotCiTiaoListRequest(@Nullable List<String> skillGroupNames) {
        this.skillGroupNames = skillGroupNames;
    }

    // Default-argument constructor: bit 0 of the mask means skillGroupNames was omitted.
    public HotCiTiaoListRequest(List skillGroupNames, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : skillGroupNames);
    }

    @Nullable
    private final List<String> skillGroupNames;
}
