package app.json.core.api;

/**
 * A node of the JSON tree that the app's models read and write: an object, an array
 * ({@link MessageList}), a primitive or null. Text is parsed and written by {@link JsonConverter}.
 */
public abstract class JsonElement {

    public abstract JsonElement deepCopy();

    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    public boolean isJsonArray() {
        return this instanceof MessageList;
    }

    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive;
    }

    public boolean isJsonNull() {
        return this instanceof JsonNull;
    }

    public JsonObject asJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public JsonObject getAsJsonObject() {
        return asJsonObject();
    }

    public JsonObject asObject() {
        return asJsonObject();
    }

    public JsonObject toJSONObject() {
        return asJsonObject();
    }

    public MessageList asJsonArray() {
        if (this instanceof MessageList) {
            return (MessageList) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public MessageList getAsJsonArray() {
        return asJsonArray();
    }

    public JsonPrimitive asJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public JsonPrimitive getAsJsonPrimitive() {
        return asJsonPrimitive();
    }

    public String getAsString() {
        return asJsonPrimitive().asString();
    }

    public int getAsInt() {
        return asJsonPrimitive().asInt();
    }

    public long getAsLong() {
        return asJsonPrimitive().asLong();
    }

    public boolean getAsBoolean() {
        return asJsonPrimitive().asBoolean();
    }

    /** An element as text: null for none or JSON null, a primitive's value, else its JSON text. */
    static String textOf(JsonElement e) {
        if (e == null || e instanceof JsonNull) {
            return null;
        }
        return e instanceof JsonPrimitive ? ((JsonPrimitive) e).asString() : e.toString();
    }

    public <T> T toJavaObject(Class<T> cls) throws ClientException {
        return JsonConverter.fromJsonElement(this, cls);
    }

    @Override
    public String toString() {
        return JsonConverter.write(this);
    }
}
