/*
 * Reads typed fields from a JsonObject. The getters share one pattern: a missing key returns null
 * quietly, while a value of the wrong kind is logged under the "JSON" tag and also returns null,
 * so null alone cannot tell the two apart. The Safety methods instead catch any Throwable from the
 * conversion and return null without logging. getJsonObject falls back on JsonUtils to reparse a
 * non-object value's text.
 */
package app.json.util;

import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonPrimitive;
import app.json.core.api.MessageList;

import app.util.AppLog;

/**
 * JsonObject 字段读取工具，失败时返回 null
 */

public final class JsonFieldUtils {

    /**
     * 获取字段的字符串值，不存在时返回空字符串
     */
    public static final String optString(JsonObject jsonObject, String key) {
        // A null from getString becomes "", so missing and empty fields read the same.
        String result = jsonObject.getString(key);
        return result == null ? "" : result;
    }

    /**
     * 一般的Object转成Java对象
     */
    public static final <T extends Object> T toObjectSafety(JsonObject jsonObject, Class<T> cls) {
        // Any conversion failure, including a null jsonObject, gives null.
        try {
            return jsonObject.toJavaObject(cls);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 把指定字段转成Java对象，失败时返回 null
     */
    public static final <T extends Object> T getObjectSafety(JsonObject jsonObject, String key, Class<T> cls) {
        try {
            return jsonObject.getObject(key, cls);
        } catch (Throwable e) {
            return null;
        }
    }


    /*获取字段的 Long 值*/
    public static final Long getLong(final JsonObject $this$getLong, final String key) {
        JsonElement _long = $this$getLong.get(key);
        if (_long == null) {
            return null;
        } else {
            // The element only has to convert to a primitive; turning it into a long is left to
            // asLong.
            JsonPrimitive jsonPrimitive = JsonSafeExtensions.toJSONPrimitiveSafety(_long);
            if (jsonPrimitive == null)
                AppLog.error("JSON", new StringBuilder().append("Not a Long:").append(_long).toString());
            if (jsonPrimitive == null)
                return null;
            else
                return jsonPrimitive.asLong();
        }
    }

    public static final MessageList getJsonArray(final JsonObject $this$getJsonArray, final String key) {
        JsonElement jsonArray = $this$getJsonArray.get(key);
        if (jsonArray == null) {
            return null;
        } else {
            // Only an element that already is a MessageList is returned, with no reparse attempt,
            // unlike getJsonObject.
            if (jsonArray instanceof MessageList)
                return (MessageList) jsonArray;
            else {
                AppLog.error("JSON", new StringBuilder().append("Not a JsonArray:").append(jsonArray).toString());
                return null;
            }
        }
    }

    /**
     * 获取指定字段的子JSONObject
     *
     * @param key 字段名称
     */
    public static final JsonObject getJsonObject(final JsonObject $this$getJsonObject, final String key) {
        JsonElement jsonObject = $this$getJsonObject.get(key);
        if (jsonObject == null) {
            return null;
        } else {
            if (jsonObject instanceof JsonObject)
                return (JsonObject) jsonObject;
            // 不是 JsonObject 时尝试按字符串重新解析
            JsonObject jsonObject2 = JsonUtils.parseJsonObject(jsonObject.toString());
            // parseJsonObject returns null when the text is not a JSON object, and only then is
            // the value logged; otherwise the reparsed object is returned.
            if (jsonObject2 == null)
                AppLog.error("JSON", new StringBuilder().append("Not a JsonObject:").append(jsonObject).toString());
            return jsonObject2;
        }
    }

    public static final Boolean getBoolean(final JsonObject $this$getBoolean, final String key) {
        JsonElement element = $this$getBoolean.get(key);
        if (element == null) {
            return null;
        } else {
            // As in getLong, any primitive is accepted and asBoolean does the reading, while a
            // non-primitive is logged and gives null.
            JsonPrimitive jsonPrimitive = JsonSafeExtensions.toJSONPrimitiveSafety(element);
            if (jsonPrimitive == null)
                AppLog.error("JSON", "Not a Boolean:" + element);
            return jsonPrimitive == null ? null : jsonPrimitive.asBoolean();
        }
    }

}
