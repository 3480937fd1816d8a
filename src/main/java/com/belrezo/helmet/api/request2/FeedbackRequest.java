/*
 * Sends one feedback message to the feedback service. It combines the text, user id and phone
 * given to the constructor with the helmet model and connected address read from DeviceSettings.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class FeedbackRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.FeedbackApiService2";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // helmetModel and mac are read each time getParams runs. They therefore describe the
        // helmet connected when the request is sent, not when it was built. mac uses the connected
        // address rather than the device address.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("content", this.content),
            TuplesKt.to("helmetModel", DeviceSettings.INSTANCE.getDeviceModel()),
            TuplesKt.to("mac", DeviceSettings.INSTANCE.getConnectedAddress()),
            TuplesKt.to("userId", this.userId), TuplesKt.to("phone", this.phone));
        return mapOf;
    }

    public FeedbackRequest(
        @NotNull String content,
        @NotNull String userId,
        @NotNull String phone
    ) {
        this.content = content;
        this.userId = userId;
        this.phone = phone;
    }

    @NotNull
    private final String content;

    @NotNull
    private final String userId;

    @NotNull
    private final String phone;
}
