/*
 * Fetches settings from the config service for one helmet. The helmet is named by the mac and
 * helmet model passed to the constructor, which are sent unchanged as the two parameters.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class ConfigRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.ConfigApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("mac", mac), TuplesKt.to("helmetModel", helmetModel));
        return mapOf;
    }

    /**
     * Both values are stored as given; nothing here checks their format or whether they are empty.
     */
    public ConfigRequest(
        @NotNull String mac,
        @NotNull String helmetModel
    ) {
        this.mac = mac;
        this.helmetModel = helmetModel;
    }

    @NotNull
    private final String mac;

    @NotNull
    private final String helmetModel;
}
