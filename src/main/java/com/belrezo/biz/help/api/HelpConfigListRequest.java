package com.belrezo.biz.help.api;

import androidx.annotation.NonNull;

import d.j;
import d.t.z;

import java.util.Map;

import app.api.request2.BaseRequest;

import com.belrezo.helmet.device.DeviceSettings;

/**
 * Lists the help entries of one type for the device's channel.
 */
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
        // Page 1 with size Integer.MAX_VALUE asks for every entry in a single page, so there is no
        // paging.
        return z.c(
                new j("type", this.type),
                new j("page", 1),
                new j("size", Integer.MAX_VALUE),
                new j("channel", DeviceSettings.ProFeatures.getChannel()));
    }
}
