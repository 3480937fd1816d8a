/*
 * Reports firmware task results to a fixed service by putting the given MessageList under the
 * single key "taskResults".
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;
import app.json.core.api.MessageList;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class FirmwareTaskResultRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.FirmwareTaskResultReportApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // The MessageList object goes into the map as it is; nothing here converts it.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("taskResults", taskResults));
        return mapOf;
    }

    public FirmwareTaskResultRequest(@NotNull MessageList taskResults) {
        this.taskResults = taskResults;
    }

    @NotNull
    private final MessageList taskResults;
}
