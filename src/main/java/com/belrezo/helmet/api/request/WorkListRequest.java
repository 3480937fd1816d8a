/*
 * Form POST to api/v3/work/list that pages through the works in the given category IDs. The IDs
 * are sent as one JSON array string alongside offset, limit, withToken and validOnly.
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
 * Description 通过分类id获取作品列表
 */

public final class WorkListRequest extends FormRequest {

    private final String[] catIds;
    private final int offset;
    private final int limit;
    private final int withToken;
    private final int validOnly;

    public WorkListRequest(String[] catIds, int offset, int limit, int withToken, int validOnly) {
        super();
        Intrinsics.checkParameterIsNotNull(catIds, "catIds");
        this.catIds = catIds;
        this.offset = offset;
        this.limit = limit;
        this.withToken = withToken;
        this.validOnly = validOnly;
    }

    public WorkListRequest(String[] catIds, int offset, int limit, int withToken, int validOnly, int mask, DefaultConstructorMarker marker) {
        // Mask bits 2, 4, 8 and 16 default offset to 0, limit to 10, and withToken and validOnly
        // to 1. For example, mask 4 with offset 20 keeps offset 20 and sets limit to 10.
        this(catIds, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? 1 : withToken, (mask & 16) != 0 ? 1 : validOnly);
    }

    @Override
    public String getPath() {
        return "api/v3/work/list";
    }

    @Override
    public Map<String, String> getParams() throws ClientException {
        // Serializing catIds can throw ClientException, which getParams passes on.
        return MapsKt.hashMapOf(new Pair("cat_ids", JsonConverter.toJsonElement(this.catIds).toString()),
                new Pair("offset", String.valueOf(this.offset)),
                new Pair("limit", String.valueOf(this.limit)),
                new Pair("with_token", String.valueOf(this.withToken)),
                new Pair("valid_only", String.valueOf(this.validOnly)));
    }
}
