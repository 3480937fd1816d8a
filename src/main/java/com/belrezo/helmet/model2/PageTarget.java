/*
 * Pairs an integer type with a string value as an immutable target that PageItem holds as its
 * action and PageModuleInfo as more. The nested converter uses the keys type and value, and equals
 * and hashCode use both fields.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(PageTarget.PageTargetAdapter.class)
public final class PageTarget {

    private final int type;
    private final String value;

    /**
     * value must be non-null; type can be any int, since there is no range check.
     */
    public PageTarget(int type, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = type;
        this.value = value;
    }

    public final int getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PageTarget) {
                PageTarget pageTarget = (PageTarget) obj;
                // type is compared first as an int, then value with null safety.
                if (this.type == pageTarget.type && Intrinsics.areEqual(this.value, pageTarget.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int i = this.type * 31;
        String str = this.value;
        // Worked example: type 2 and value "a" (hash 97) give 2 * 31 + 97 = 159.
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "HomePageTarget(type=" + this.type + ", value=" + this.value + ")";
    }

    public static final class PageTargetAdapter implements JsonConverter<PageTarget> {
        @Override
        public Class<PageTarget> getType() {
            return PageTarget.class;
        }

        @Override
        public PageTarget fromJson(JsonElement json) {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject asJsonObject = json.getAsJsonObject();
            // type is read with getInt before value. The optString result for value goes to the
            // constructor, which throws if it is null.
            int i = asJsonObject.getInt("type");
            Intrinsics.checkNotNullExpressionValue(asJsonObject, "obj");
            String optString = JsonFieldUtils.optString(asJsonObject, "value");
            return new PageTarget(i, optString);
        }

        @Override
        public JsonElement toJson(PageTarget obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("type", obj.getType());
            // Writes the same two keys that fromJson reads, so encoding and then decoding gives an
            // equal target.
            jsonObject.put("value", obj.getValue());
            return jsonObject;
        }
    }
}
