/*
 * Converts the project's MessageList JSON arrays into Java lists, returning null or an empty list
 * instead of throwing.
 */
package app.json.util;

import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArrayUtils {

    public static final JsonObject getFirstJsonObject(MessageList json) {
        // Null and empty arrays both give null, so index 0 is read only when it exists.
        if (json == null || json.size() == 0)
            return null;
        return json.getJsonObject(0);
    }

    /*JsonArray 转 List<JsonObject>，跳过不是对象的元素*/
    public static final List<JsonObject> toJsonObjectList(final MessageList jsonArray) {
        // Capacity is the full element count even though non-object elements are skipped later;
        // null input gives an empty list, not null.
        int size = jsonArray == null ? 0 : jsonArray.size();
        ArrayList<JsonObject> arrayList = new ArrayList<>(size);
        if (jsonArray != null) {
            Iterator<JsonElement> iterator = jsonArray.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    JsonElement jsonElement = iterator.next();
                    JsonObject jsonObject = JsonSafeExtensions.toJSONObjectSafety(jsonElement);
                    //ArrayList add ：jsonObject == null 也可以added进去，需要手动remove
                    if (jsonObject != null)
                        arrayList.add(jsonObject);
                }
            }

        }
        return arrayList;
    }


    /**
     * 主要用于JsonArray 转 List<T> ，T可以是数值常量，也可以是类类型
     */
    public static final <T> List<T> toListSafety(MessageList jsonArray, Class<T> cls) {
        // Any failure, including a null jsonArray, is caught and returns null, so callers must
        // tell null apart from an empty list.
        try {
            return jsonArray.toJavaList(cls);
        } catch (Throwable e) {
            return null;
        }
    }

}
