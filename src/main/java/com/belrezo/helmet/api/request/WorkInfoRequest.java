/*
 * Form POST to api/v3/work/info that fetches details for a set of work IDs. Six int switches
 * control what is requested, and getParams sends each one as a decimal string. The ID array is
 * serialized to JSON text by JsonConverter.
 */
package com.belrezo.helmet.api.request;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Description 获取作品信息
 */

public final class WorkInfoRequest extends FormRequest {

    private final String[] workIds;

    private final int verbose;
    private final int withHtml;
    private final int withAudios;
    private final int withToken;
    private final int withHttps;
    private final int validOnly;

    public WorkInfoRequest(String[] workIds, int verbose, int withHtml, int withAudios, int withToken, int withHttps, int validOnly) {
        super();
        Intrinsics.checkParameterIsNotNull(workIds, "workIds");
        this.workIds = workIds;
        this.verbose = verbose;
        this.withHtml = withHtml;
        this.withAudios = withAudios;
        this.withToken = withToken;
        this.withHttps = withHttps;
        this.validOnly = validOnly;
    }

    public WorkInfoRequest(String[] workIds, int verbose, int withHtml, int withAudios, int withToken, int withHttps, int validOnly, int mask, DefaultConstructorMarker marker) {
        // Bits 2 through 64 of mask each reset one switch to 1, in parameter order from verbose to
        // validOnly. A mask of 126 therefore turns every switch on, while workIds still comes from
        // the argument.
        this(workIds, (mask & 2) != 0 ? 1 : verbose, (mask & 4) != 0 ? 1 : withHtml, (mask & 8) != 0 ? 1 : withAudios, (mask & 16) != 0 ? 1 : withToken, (mask & 32) != 0 ? 1 : withHttps, (mask & 64) != 0 ? 1 : validOnly);
    }

    @Override
    public String getPath() {
        return "api/v3/work/info";
    }

    @Override
    public Map<String, String> getParams() throws ClientException {
        // A ClientException from serializing the IDs propagates to the caller, and the map is
        // newly built on each call.
        return MapsKt.hashMapOf(new Pair("work_ids", JsonConverter.toJsonElement(this.workIds).toString()),
                new Pair("verbose", String.valueOf(this.verbose)),
                new Pair("with_html", String.valueOf(this.withHtml)),
                new Pair("with_audios", String.valueOf(this.withAudios)),
                new Pair("with_token", String.valueOf(this.withToken)),
                new Pair("with_https", String.valueOf(this.withHttps)),
                new Pair("valid_only", String.valueOf(this.validOnly)));
    }
}
