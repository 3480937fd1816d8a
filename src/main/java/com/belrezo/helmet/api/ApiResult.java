/*
 * Wraps one API response as a numeric code, a JSON data object that is never null, and an optional
 * error message, where a code of 0 means success. Instances come from the constructor or from the
 * companion, which either reads the retcode, data and message fields of a response body or builds
 * a failure with empty data.
 */
package com.belrezo.helmet.api;

import app.json.core.api.JsonObject;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Description 请求反馈实体
 */
public final class ApiResult {
    public static final Companion companion = new Companion(null);
    private final int code;
    private final JsonObject data;
    private final String errorMsg;

    public ApiResult(int code, JsonObject data, String errorMsg) {
        // Data must be non-null, so callers with no payload pass an empty JsonObject, as both
        // companion factories do.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.code = code;
        this.data = data;
        this.errorMsg = errorMsg;
    }

    public final int getCode() {
        return this.code;
    }

    public final JsonObject getData() {
        return this.data;
    }

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final String getErrorMessage() {
        String errorMsg = this.errorMsg;
        // Falls back to a message built from the code, so a code of 5 with no message gives
        // 错误代码：5.
        return errorMsg == null ? "错误代码：" + this.code : errorMsg;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("code='");
        sb.append(this.code);
        sb.append("', errorMsg=");
        String errorMsg = this.errorMsg;
        // The cast makes a missing message print as the text null.
        sb.append((Object) errorMsg);
        sb.append(", data=");
        sb.append(this.data);
        return sb.toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ApiResult failure(int code, String errorMsg) {
            Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
            return new ApiResult(code, new JsonObject(), errorMsg);
        }

        public final ApiResult fromJson(JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            int code = jsonObject.getInt("retcode");
            JsonObject jsonObject2 = JsonFieldUtils.getJsonObject(jsonObject, "data");
            // When the lookup gives null, an empty object is used instead, keeping the non-null
            // rule for data.
            if (jsonObject2 == null) {
                jsonObject2 = new JsonObject();
            }
            return new ApiResult(code, jsonObject2, jsonObject.getString("message"));
        }
    }
}
