/*
 * Converts a JsonElement to an array, object or primitive, turning any Throwable the as-method
 * throws into null.
 */
package app.json.util;

import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonPrimitive;
import app.json.core.api.MessageList;

// JsonElement 的类型转换，转换失败时返回 null
public final class JsonSafeExtensions {

    public static final MessageList toJSONArraySafety(JsonElement jsonElement) {
        try {
            // A null element throws NullPointerException on this call, which is caught as well, so
            // null input also gives null.
            return jsonElement.asJsonArray();
        } catch (Throwable e) {
            return null;
        }
    }


    public static final JsonObject toJSONObjectSafety(JsonElement jsonObject) {
        try {
            return jsonObject.asJsonObject();
        } catch (Throwable e) {
            return null;
        }
    }

    public static final JsonPrimitive toJSONPrimitiveSafety(JsonElement jsonPrimitive) {
        try {
            return jsonPrimitive.asJsonPrimitive();
        } catch (Throwable e) {
            return null;
        }
    }

}
