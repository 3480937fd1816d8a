package app.json.core.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A JSON object whose members keep their insertion order. */
public class JsonObject extends JsonElement {
    private final LinkedHashMap<String, JsonElement> members = new LinkedHashMap<>();

    public JsonObject() {
    }

    public JsonObject(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /** Stores any value: null, a JsonElement, a string, number, boolean, map, list or model. */
    public JsonObject put(String key, Object value) {
        members.put(key, JsonConverter.toJsonElement(value));
        return this;
    }

    public JsonObject add(String key, Object value) {
        return put(key, value);
    }

    public JsonObject addProperty(String key, Object value) {
        return put(key, value);
    }

    public JsonElement get(String key) {
        return members.get(key);
    }

    public JsonElement remove(String key) {
        return members.remove(key);
    }

    public boolean has(String key) {
        return members.containsKey(key);
    }

    public boolean containsKey(String key) {
        return has(key);
    }

    public Set<String> keySet() {
        return members.keySet();
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }

    public int size() {
        return members.size();
    }

    public boolean isEmpty() {
        return members.isEmpty();
    }

    private JsonPrimitive primitive(String key) {
        JsonElement e = members.get(key);
        return e instanceof JsonPrimitive ? (JsonPrimitive) e : null;
    }

    /** The member as text; null when absent or JSON null. Objects and arrays give their JSON text. */
    public String getString(String key) {
        return JsonElement.textOf(members.get(key));
    }

    /** The member as an int; 0 when absent or not a number. */
    public int getInt(String key) {
        JsonPrimitive p = primitive(key);
        try {
            return p == null ? 0 : p.asInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        JsonPrimitive p = primitive(key);
        try {
            return p == null ? 0L : p.asLong();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        JsonPrimitive p = primitive(key);
        try {
            return p == null ? 0.0 : p.asDouble();
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public boolean getBoolean(String key) {
        JsonPrimitive p = primitive(key);
        return p != null && p.asBoolean();
    }

    public JsonObject getJsonObject(String key) {
        JsonElement e = members.get(key);
        return e instanceof JsonObject ? (JsonObject) e : null;
    }

    public MessageList getMessageList(String key) {
        JsonElement e = members.get(key);
        return e instanceof MessageList ? (MessageList) e : null;
    }

    public MessageList getJsonArray(String key) {
        return getMessageList(key);
    }

    /** The member bound to {@code cls}; null when absent. */
    public <T> T getObject(String key, Class<T> cls) throws ClientException {
        JsonElement e = members.get(key);
        if (e == null || e instanceof JsonNull) {
            return null;
        }
        return JsonConverter.fromJsonElement(e, cls);
    }

    @Override
    public JsonObject deepCopy() {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
            copy.members.put(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonObject && ((JsonObject) o).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
