package app.json.core.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** A JSON array. */
public class MessageList extends JsonElement implements Iterable<JsonElement> {
    private final ArrayList<JsonElement> elements = new ArrayList<>();

    public MessageList() {
    }

    public MessageList(Collection<?> values) {
        for (Object value : values) {
            add(value);
        }
    }

    public MessageList add(Object value) {
        elements.add(JsonConverter.toJsonElement(value));
        return this;
    }

    public JsonElement get(int index) {
        return elements.get(index);
    }

    public JsonElement remove(int index) {
        return elements.remove(index);
    }

    public int size() {
        return elements.size();
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public JsonObject getJsonObject(int index) {
        JsonElement e = elements.get(index);
        return e instanceof JsonObject ? (JsonObject) e : null;
    }

    public String getString(int index) {
        return JsonElement.textOf(elements.get(index));
    }

    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    /** Every element bound to {@code cls}. */
    public <T> List<T> toJavaList(Class<T> cls) throws ClientException {
        List<T> list = new ArrayList<>(elements.size());
        for (JsonElement e : elements) {
            list.add(e instanceof JsonNull ? null : JsonConverter.fromJsonElement(e, cls));
        }
        return list;
    }

    public <T> List<T> toList(Class<T> cls) throws ClientException {
        return toJavaList(cls);
    }

    public <T> List<T> toObjects(Class<T> cls) throws ClientException {
        return toJavaList(cls);
    }

    @Override
    public MessageList deepCopy() {
        MessageList copy = new MessageList();
        for (JsonElement e : elements) {
            copy.elements.add(e.deepCopy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageList && ((MessageList) o).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
