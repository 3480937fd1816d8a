/*
 * Parses JSON text, deserializes it into classes and serializes objects back. Parsing goes through
 * the private parseJsonElement, which the static methods reach through INSTANCE, and its result is
 * then narrowed with JsonSafeExtensions. fromJson passes text through parseJsonElement and then
 * fromJsonElement, which requires a JSON object and hands it to JsonFieldUtils.toObjectSafety.
 * Every failing step yields null, so malformed text and a top-level array both give null.
 */
package app.json.util;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;

/**
 * JSON 解析与序列化，失败时返回 null 或空字符串
 */

public final class JsonUtils {

    /**
     * This is the only instance, since the constructor is private.
     */
    public static final JsonUtils INSTANCE = new JsonUtils();

    private JsonUtils() {

    }

    /*反序列化，把element反序列化对象*/
    public static final <T> T fromJsonElement(JsonElement jsonElement, Class<T> cls) {
        JsonObject jsonObject = JsonSafeExtensions.toJSONObjectSafety(jsonElement);
        return jsonObject == null ? null : JsonFieldUtils.toObjectSafety(jsonObject, cls);
    }

    /*反序列化，把json字符串反序列化对象*/
    public static final <T> T fromJson(String json, Class<T> cls) {
        JsonElement jsonElement = JsonUtils.INSTANCE.parseJsonElement(json);
        return jsonElement == null ? null : fromJsonElement(jsonElement, cls);
    }


    /**
     * json转成Array
     *
     * @param json json字符串
     */
    public static final MessageList parseJsonArray(String json) {
        JsonElement jsonElement = JsonUtils.INSTANCE.parseJsonElement(json);
        return jsonElement == null ? null : JsonSafeExtensions.toJSONArraySafety(jsonElement);
    }

    private final JsonElement parseJsonElement(String json) {
        try {
            return JsonConverter.parseJsonElement(json);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * json转成Object
     */
    public static final JsonObject parseJsonObject(String json) {
        JsonElement jsonElement = JsonUtils.INSTANCE.parseJsonElement(json);
        return jsonElement == null ? null : JsonSafeExtensions.toJSONObjectSafety(jsonElement);
    }

    /*序列化*/
    public static final String toJsonString(Object o) {
        try {
            return JsonConverter.toJsonString(o);
        } catch (Throwable e) {
            // Serialization failures return an empty string, unlike the parse methods, which
            // return null.
            return "";
        }
    }

}
