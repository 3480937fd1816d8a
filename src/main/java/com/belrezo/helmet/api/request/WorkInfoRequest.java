package com.belrezo.helmet.api.request;

import app.base.common.json.ClientException;
import app.base.common.json.JsonValue;
import d.j;
import d.t.z;
import d.y.d.g;
import d.y.d.k;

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
        k.c(workIds, "workIds");
        this.workIds = workIds;
        this.verbose = verbose;
        this.withHtml = withHtml;
        this.withAudios = withAudios;
        this.withToken = withToken;
        this.withHttps = withHttps;
        this.validOnly = validOnly;
    }

    public WorkInfoRequest(String[] workIds, int verbose, int withHtml, int withAudios, int withToken, int withHttps, int validOnly, int mask, g marker) {
        // Each mask bit from 2 to 64 sets one flag to 1, in order: verbose, withHtml, withAudios,
        // withToken, withHttps and validOnly. workIds always has to be supplied.
        this(workIds, (mask & 2) != 0 ? 1 : verbose, (mask & 4) != 0 ? 1 : withHtml, (mask & 8) != 0 ? 1 : withAudios, (mask & 16) != 0 ? 1 : withToken, (mask & 32) != 0 ? 1 : withHttps, (mask & 64) != 0 ? 1 : validOnly);
    }

    @Override
    public String getPath() {
        return "api/v3/work/info";
    }

    @Override
    public Map<String, String> getParams() throws ClientException {
        // workIds is sent as a single JSON array string rather than as repeated keys. Every flag
        // is sent as a decimal string.
        return z.c(new j("work_ids", JsonValue.of(this.workIds).toJson().toString()),
                new j("verbose", String.valueOf(this.verbose)),
                new j("with_html", String.valueOf(this.withHtml)),
                new j("with_audios", String.valueOf(this.withAudios)),
                new j("with_token", String.valueOf(this.withToken)),
                new j("with_https", String.valueOf(this.withHttps)),
                new j("valid_only", String.valueOf(this.validOnly)));
    }
}
