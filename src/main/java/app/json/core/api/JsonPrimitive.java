package app.json.core.api;

import java.math.BigDecimal;

/** A string, number or boolean. Numbers read from text are kept as {@link BigDecimal}. */
public final class JsonPrimitive extends JsonElement {
    private final Object value;

    public JsonPrimitive(String value) {
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        this.value = value;
    }

    public JsonPrimitive(Boolean value) {
        this.value = value;
    }

    public JsonPrimitive(Character value) {
        this.value = String.valueOf(value);
    }

    public Object getValue() {
        return value;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    private Number number() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return new BigDecimal(((String) value).trim());
    }

    public String asString() {
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return String.valueOf(value);
    }

    public int asInt() {
        return number().intValue();
    }

    public long asLong() {
        return number().longValue();
    }

    public double asDouble() {
        return number().doubleValue();
    }

    public float asFloat() {
        return number().floatValue();
    }

    public boolean asBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return Boolean.parseBoolean((String) value);
    }

    @Override
    public JsonElement deepCopy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JsonPrimitive)) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) o;
        if (isNumber() && other.isNumber()) {
            return new BigDecimal(asString()).compareTo(new BigDecimal(other.asString())) == 0;
        }
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return isNumber() ? Double.hashCode(asDouble()) : value.hashCode();
    }
}
