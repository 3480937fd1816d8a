/*
 * Wraps a backend reply as a result code, a JSON data object and an optional message, and answers
 * questions about that reply. Factory.fromJson reads "code", "data" and "msg" from a raw reply and
 * decodes the Base64 "data" field as UTF-8 JSON. Factory.error builds a reply locally with empty
 * data. Callers then test the code with isOk, isPending or isLoginExpired, where the last two look
 * the code up in ResultCodes. They read the payload with getDataAs or getList, and because data is
 * never null they need no null checks on it.
 */
package app.api;

import android.util.Base64;

import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;

import app.json.util.JsonArrayUtils;
import app.json.util.JsonUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class ApiResponse {
    public static final Factory FACTORY = new Factory(null);
    private final String code;
    private final JsonObject data;
    private final String errorMsg;

    /**
     * Factory holds both ways of creating a response; the marker constructor only delegates to the
     * private one.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ApiResponse fromJson(JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            // A reply without "code" falls back to "9999", which is not "0000", so isOk is false
            // for it.
            String responseCode = jsonObject.getString("code");
            if (responseCode == null) {
                responseCode = "9999";
            }
            Intrinsics.checkExpressionValueIsNotNull(responseCode, "jsonObject.getString(\"co…ResponseCode.SERVER_ERROR");
            String dataString = jsonObject.getString("data");
            // The payload is Base64 encoded; a missing or blank payload yields an empty object
            boolean hasData = dataString != null && !StringsKt.isBlank(dataString);
            JsonObject dataJson;
            if (hasData) {
                // Flag 2 is NO_WRAP. Invalid Base64 makes Android's decode throw
                // IllegalArgumentException, which propagates out of fromJson.
                byte[] startIndex = Base64.decode(dataString, 2);
                Intrinsics.checkExpressionValueIsNotNull(startIndex, "Base64.decode(encodeStr, Base64.NO_WRAP)");
                dataJson = JsonUtils.parseJsonObject(new String(startIndex, Charsets.UTF_8));
                // Decoded text that does not parse to an object also becomes an empty object, so
                // data stays non-null.
                if (dataJson == null) {
                    dataJson = new JsonObject();
                }
            } else {
                dataJson = new JsonObject();
            }
            // "msg" may be absent, in which case errorMsg stays null and getErrorMessage supplies
            // a fallback.
            String respMsg = jsonObject.getString("msg");
            return new ApiResponse(responseCode, dataJson, respMsg);
        }

        /**
         * Builds a response without any server reply, with empty data and whatever code the caller
         * passes.
         */
        public final ApiResponse error(String code, String errorMsg) {
            Intrinsics.checkParameterIsNotNull(code, "code");
            Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
            return new ApiResponse(code, new JsonObject(), errorMsg);
        }
    }

    public final String getCode() {
        return this.code;
    }

    public final JsonObject getData() {
        return this.data;
    }

    /**
     * Returns a fresh empty ArrayList when the key holds no array or the conversion yields null,
     * so callers can always iterate the result.
     */
    public final <T> List<T> getList(String key, Class<T> type) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(type, "type");
        MessageList jsonArray = this.data.getMessageList(key);
        List<T> list;
        if (jsonArray != null) {
            list = JsonArrayUtils.toListSafety(jsonArray, type);
            if (list != null) {
                return list;
            }
        }
        list = new ArrayList<>();
        return list;
    }

    /**
     * True only when the code is exactly one of ResultCodes' login-expired strings, e.g. "10002".
     */
    public final boolean isLoginExpired() {
        return ResultCodes.INSTANCE.getLoginExpiredCodes().contains(this.code);
    }

    public final boolean isPending() {
        return ResultCodes.INSTANCE.getPendingCodes().contains(this.code);
    }

    /**
     * Success is the exact string "0000"; "0" or "00000" do not count.
     */
    public final boolean isOk() {
        return Intrinsics.areEqual("0000", this.code);
    }

    public final String getErrorMessage() {
        String str = this.errorMsg;
        // For example, code "10001" with no msg gives "errorCode：10001", which uses a full-width
        // colon.
        return str != null ? str : "errorCode：" + this.code;
    }

    public final <T> T getDataAs(Class<T> type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        return JsonUtils.fromJsonElement(this.data, type);
    }

    @Override
    public String toString() {
        return "code='" + this.code + "', errorMsg=" + this.errorMsg + ", data=" + this.data;
    }

    /**
     * code and data must be non-null because Intrinsics throws otherwise; errorMsg may be null.
     */
    public ApiResponse(String code, JsonObject data, String errorMsg) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.code = code;
        this.data = data;
        this.errorMsg = errorMsg;

    }
}
