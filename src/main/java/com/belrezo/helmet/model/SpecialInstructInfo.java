/*
 * Immutable record of an instruction string with int show and sort values, mapped to and from a
 * JSON object by the nested adapter named in @JsonAdapter. fromJson substitutes "" for a null
 * instruct and reads both ints with getInt; toJson writes the same three keys. equals, hashCode
 * and toString cover all three fields.
 */
package com.belrezo.helmet.model;

import kotlin.jvm.internal.Intrinsics;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;

@JsonAdapter(SpecialInstructInfo.SpecialInstructInfoJsonAdapter.class)
public final class SpecialInstructInfo {
    private final String instruct;
    private final int isShow;
    private final int sort;

    /**
     * instruct must be non-null or checkParameterIsNotNull throws. isShow and sort are taken as
     * given, with no range check.
     */
    public SpecialInstructInfo(String instruct, int isShow, int sort) {
        Intrinsics.checkParameterIsNotNull(instruct, "instruct");
        this.instruct = instruct;
        this.isShow = isShow;
        this.sort = sort;
    }

    public final String getInstruct() {
        return this.instruct;
    }

    public final int getSort() {
        return this.sort;
    }

    public final int getIsShow() {
        return this.isShow;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SpecialInstructInfo) || !Intrinsics.areEqual(this.instruct, ((SpecialInstructInfo) other).instruct) || this.isShow != ((SpecialInstructInfo) other).isShow || this.sort != ((SpecialInstructInfo) other).sort) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String instruct = this.instruct;
        // Computes ((instructHash * 31) + isShow) * 31 + sort. Example: instruct "a" (97), isShow
        // 1 and sort 3 give (3007 + 1) * 31 + 3 = 93251.
        return ((((instruct != null ? instruct.hashCode() : 0) * 31) + this.isShow) * 31) + this.sort;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SpecialInstructInfo(instruct=" + this.instruct + ", isShow=" + this.isShow + ", sort=" + this.sort + ")";
    }

    public static final class SpecialInstructInfoJsonAdapter implements JsonConverter<SpecialInstructInfo> {
        @Override // app.json.core.api.JsonAdapter
        public Class<SpecialInstructInfo> getType() {
            return SpecialInstructInfo.class;
        }

        @Override // app.json.core.api.JsonAdapter
        public SpecialInstructInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject jo = json.asJsonObject();
            String instruct = jo.getString("instruct");
            if (instruct == null) {
                instruct = "";
            }
            // Only instruct gets a default. isShow and sort come straight from getInt, so whatever
            // getInt returns for an absent key decides those values.
            return new SpecialInstructInfo(instruct, jo.getInt("isShow"), jo.getInt("sort"));
        }

        @Override // app.json.core.api.JsonAdapter
        public JsonElement toJson(SpecialInstructInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject jo = new JsonObject();
            jo.put("instruct", obj.getInstruct());
            jo.put("isShow", obj.getIsShow());
            jo.put("sort", obj.getSort());
            return jo;
        }
    }
}
