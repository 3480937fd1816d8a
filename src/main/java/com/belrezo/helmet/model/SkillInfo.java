/*
 * Immutable record of a skill's name, long sort number and int show flag, with a nested adapter
 * named in @JsonAdapter that maps it to and from a JSON object. The constructor takes sortNo
 * before isShow, unlike the field order, and fromJson passes its values in that constructor order.
 * equals, hashCode and toString cover all three fields.
 */
package com.belrezo.helmet.model;

import kotlin.jvm.internal.Intrinsics;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.util.JsonFieldUtils;

@JsonAdapter(SkillInfo.SkillInfoJsonAdapter.class)
public final class SkillInfo {
    private final String name;
    private final int isShow;
    private final long sortNo;

    /**
     * Only name is checked for null. sortNo and isShow are primitives and are stored as given,
     * with no range check here.
     */
    public SkillInfo(String name, long sortNo, int isShow) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.sortNo = sortNo;
        this.isShow = isShow;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSortNo() {
        return this.sortNo;
    }

    public final int getIsShow() {
        return this.isShow;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SkillInfo) || !Intrinsics.areEqual(this.name, ((SkillInfo) other).name) || this.sortNo != ((SkillInfo) other).sortNo || this.isShow != ((SkillInfo) other).isShow) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String name = this.name;
        // Computes ((nameHash * 31) + Long.hashCode(sortNo)) * 31 + isShow. Example: name "a"
        // (97), sortNo 2 and isShow 1 give (3007 + 2) * 31 + 1 = 93280.
        return ((((name != null ? name.hashCode() : 0) * 31) + Long.hashCode(this.sortNo)) * 31) + this.isShow;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SkillInfo(name=" + this.name + ", sortNo=" + this.sortNo + ", isShow=" + this.isShow + ")";
    }

    public static final class SkillInfoJsonAdapter implements JsonConverter<SkillInfo> {
        @Override // app.json.core.api.JsonAdapter
        public Class<SkillInfo> getType() {
            return SkillInfo.class;
        }

        @Override // app.json.core.api.JsonAdapter
        public SkillInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject jo = json.asJsonObject();
            String name = jo.getString("name");
            if (name == null) {
                name = "";
            }
            // Guards jo against null before getLong, and a null sortNo from getLong becomes 0.
            // isShow is read directly with getInt and gets no default here.
            Intrinsics.checkExpressionValueIsNotNull(jo, "obj");
            Long sortNo = JsonFieldUtils.getLong(jo, "sortNo");
            return new SkillInfo(name, sortNo != null ? sortNo.longValue() : 0, jo.getInt("isShow"));
        }

        @Override // app.json.core.api.JsonAdapter
        public JsonElement toJson(SkillInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject jo = new JsonObject();
            jo.put("name", obj.getName());
            jo.put("sortNo", obj.getSortNo());
            jo.put("isShow", obj.getIsShow());
            return jo;
        }
    }
}
