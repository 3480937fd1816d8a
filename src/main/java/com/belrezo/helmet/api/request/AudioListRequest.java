/*
 * Describes a form POST to api/v3/audio/list that pages through audio by category IDs. The fields
 * are fixed at construction. getParams turns them into string form fields and sends the ID array
 * as JSON text. The mask constructor fills in defaults for omitted arguments.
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
 * Description 获取音频资源列表
 */

public final class AudioListRequest extends FormRequest {

    private final String[] catIds;
    private final int offset;
    private final int limit;
    private final int withWork;
    private final int withToken;
    private final int validOnly;

    public AudioListRequest(String[] catIds, int offset, int limit, int withWork, int withToken, int validOnly) {
        super();
        Intrinsics.checkParameterIsNotNull(catIds, "catIds");
        this.catIds = catIds;
        this.offset = offset;
        this.limit = limit;
        this.withWork = withWork;
        this.withToken = withToken;
        this.validOnly = validOnly;
    }

    /**
     * Each set bit in mask swaps one argument for its default: 2 gives offset 0, 4 gives limit 10,
     * and 8, 16 and 32 set withWork, withToken and validOnly to 1, so mask 6 means offset 0 and
     * limit 10.
     */
    public AudioListRequest(String[] catIds, int offset, int limit, int withWork, int withToken, int validOnly, int mask, DefaultConstructorMarker marker) {
        this(catIds, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? 10 : limit, (mask & 8) != 0 ? 1 : withWork, (mask & 16) != 0 ? 1 : withToken, (mask & 32) != 0 ? 1 : validOnly);
    }

    @Override
    public String getPath() {
        return "api/v3/audio/list";
    }

    @Override
    public Map<String, String> getParams() throws ClientException {
        // The category IDs are serialized through JsonConverter, which may throw ClientException,
        // and the int flags become decimal strings.
        return MapsKt.hashMapOf(new Pair("cat_ids", JsonConverter.toJsonElement(this.catIds).toString()),
                new Pair("offset", String.valueOf(this.offset)),
                new Pair("limit", String.valueOf(this.limit)),
                new Pair("with_work", String.valueOf(this.withWork)),
                new Pair("with_token", String.valueOf(this.withToken)),
                new Pair("valid_only", String.valueOf(this.validOnly)));
    }
}
