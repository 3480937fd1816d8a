package com.belrezo.helmet.api.request;

import d.j;
import d.t.z;
import d.y.d.g;
import d.y.d.k;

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
        k.c(content, "content");
        k.c(extraMap, "extraMap");
        this.content = content;
        this.offset = offset;
        this.limit = limit;
        this.validOnly = validOnly;
        this.extraParams = extraMap;
    }

    public WorkQueryRequest(String content, int offset, int limit, int validOnly, Map extraMap, int mask, g marker) {
        // Mask bits 2, 4 and 8 give offset 0, limit 10 and validOnly 1. Bit 16 replaces extraMap.
        this(content, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? 1 : validOnly,
                (mask & 16) != 0 ? z.b() : extraMap);
    }

    @Override
    public String getPath() {
        return "api/v3/work/query";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap params = z.c(
                new j("content", this.content),
                new j("offset", String.valueOf(this.offset)),
                new j("limit", String.valueOf(this.limit)),
                new j("valid_only", String.valueOf(this.validOnly))
        );
        // The extra entries are added after the fixed keys, so an extra "content", "offset",
        // "limit" or "valid_only" entry overwrites the built-in value.
        params.putAll(this.extraParams);
        return params;
    }

}
