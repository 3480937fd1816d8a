/*
 * Form POST to api/v3/work/query that searches works by keyword. It pages with offset and limit
 * and lets the caller add arbitrary extra form fields.
 */
package com.belrezo.helmet.api.request;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 通过关键字查询作品列表
 */

public final class WorkQueryRequest extends FormRequest {

    private final String content;
    private final int offset;
    private final int limit;
    private final int validOnly;
    private final Map<String, String> extraParams;

    public WorkQueryRequest(String content, int offset, int limit, int validOnly, Map<String, String> extraMap) {
        super();
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(extraMap, "extraMap");
        this.content = content;
        this.offset = offset;
        this.limit = limit;
        this.validOnly = validOnly;
        this.extraParams = extraMap;
    }

    public WorkQueryRequest(String content, int offset, int limit, int validOnly, Map extraMap, int mask, DefaultConstructorMarker marker) {
        // Bit 16 of mask swaps in an empty map, so callers need not pass extra fields. Bits 2, 4
        // and 8 default offset, limit and validOnly to 0, 10 and 1.
        this(content, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? 1 : validOnly,
                (mask & 16) != 0 ? MapsKt.emptyMap() : extraMap);
    }

    @Override
    public String getPath() {
        return "api/v3/work/query";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap params = MapsKt.hashMapOf(
                new Pair("content", this.content),
                new Pair("offset", String.valueOf(this.offset)),
                new Pair("limit", String.valueOf(this.limit)),
                new Pair("valid_only", String.valueOf(this.validOnly))
        );
        // Extra fields go in last, so an extra key such as limit overrides the built-in value of
        // the same name.
        params.putAll(this.extraParams);
        return params;
    }

}
