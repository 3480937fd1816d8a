/*
 * Times three phases of one voice interaction and logs them under AIUI_TIME_STATISTICS. start
 * stamps voiceStartMs. onResult routes "iat" results to markIatEnd and "nlp" results to markNlpEnd
 * and ignores other types. The nlp end logs the durations and clears the iat and nlp stamps. A
 * line is logged only after start, at least two iat results and then an nlp result.
 */
package com.belrezo.base.aiui.util;

import app.util.AppLog;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 语音和语义理解转换时间统计
 */
public final class TimingStats {

    public static final TimingStats INSTANCE = new TimingStats();

    private static Long voiceStartMs = null;
    private static Long iatEndMs = null;
    private static Long nlpStartMs = null;

    private TimingStats() {
    }

    public final void onResult(String resultType) {
        Intrinsics.checkParameterIsNotNull(resultType, "resultType");
        switch (resultType.hashCode()) {
            case 104028:
                if (resultType.equals("iat")) {
                    markIatEnd();
                    return;
                }
                return;
            case 109170:
                if (resultType.equals("nlp")) {
                    markNlpEnd();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void markIatEnd() {
        // The first iat result marks the end of recognition. Each later one overwrites nlpStartMs,
        // so the Nlp phase is timed from the last iat result.
        if (iatEndMs == null) {
            iatEndMs = Long.valueOf(System.currentTimeMillis());
        } else {
            nlpStartMs = Long.valueOf(System.currentTimeMillis());
        }
    }

    private final void markNlpEnd() {
        logDurations(Long.valueOf(System.currentTimeMillis()));
        reset();
    }

    private final void logDurations(Long nlpEndMs) {
        // Logs only when all three start stamps are set. For example, stamps 1000, 1800 and 2500
        // with end 3100 give 800ms, 700ms and 600ms.
        if (ArraysKt.filterNotNull(new Object[]{voiceStartMs, iatEndMs, nlpStartMs}).size() == 3) {
            StringBuilder sb = new StringBuilder();
            sb.append("No voice duration: ");
            Long l = voiceStartMs;
            Long l2 = iatEndMs;
            sb.append(l != null && l2 != null ? Long.valueOf(l2.longValue() - l.longValue()) : null);
            sb.append("ms; ");
            sb.append("Iat duration: ");
            Long l3 = nlpStartMs;
            sb.append(l2 != null && l3 != null ? Long.valueOf(l3.longValue() - l2.longValue()) : null);
            sb.append("ms; ");
            sb.append("Nlp duration: ");
            sb.append(l3 != null && nlpEndMs != null ? Long.valueOf(nlpEndMs.longValue() - l3.longValue()) : null);
            sb.append("ms;");
            AppLog.info("AIUI_TIME_STATISTICS", sb.toString());
        }
    }

    private final void reset() {
        // voiceStartMs is kept, so an iat/nlp cycle that runs without a new start() is measured
        // from the older voice start.
        iatEndMs = null;
        nlpStartMs = null;
    }

    public final void start() {
        // Flushes any unfinished cycle first; with a null end, the Nlp duration prints as null.
        logDurations(null);
        voiceStartMs = Long.valueOf(System.currentTimeMillis());
        reset();
    }
}
