/*
 * Reports a log file to the log file report service. It sends the file's name and URL together
 * with the helmet mac, all as given to the constructor.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class LogFileReportRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.LogFileReportService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // All three values are stored at construction and sent unchanged. Nothing here checks the
        // URL or the mac format.
        Map<String, Object> mapOf = MapsKt.hashMapOf(TuplesKt.to("filename", this.filename),
            TuplesKt.to("fileUrl", this.fileUrl), TuplesKt.to("helmetMac", this.helmetMac));
        return mapOf;
    }

    public LogFileReportRequest(
        @NotNull String filename,
        @NotNull String fileUrl,
        @NotNull String helmetMac
    ) {
        this.filename = filename;
        this.fileUrl = fileUrl;
        this.helmetMac = helmetMac;
    }

    @NotNull
    private final String filename;

    @NotNull
    private final String fileUrl;

    @NotNull
    private final String helmetMac;
}
