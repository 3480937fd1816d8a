/*
 * Builds the QR-code info request, which names its remote service and sends only the device's
 * hardware version as channel, the same value the help-config list request sends.
 */
package com.belrezo.biz.help.api;

import androidx.annotation.NonNull;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

public final class QrCodeInfoRequest extends BaseRequest {

    @NonNull
    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.special.QrCodeInfoApiService";
    }

    @NonNull
    @Override
    public Map<String, Object> getParams() {
        return MapsKt.mapOf(
                new Pair<String, Object>("channel", DeviceSettings.INSTANCE.getHardwareVersion())
        );
    }
}
