/*
 * Immutable record of a category with an id string, a name and a long sort number, converted to
 * and from a JSON object by the nested adapter named in @JsonAdapter. fromJson fills a null string
 * with "" and a missing sort number with 0 before constructing, and toJson writes the three keys
 * back. equals and hashCode use all three fields.
 */
package com.belrezo.helmet.model;

import kotlin.jvm.internal.Intrinsics;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.util.JsonFieldUtils;

@JsonAdapter(SkillCategory.SkillCategoryJsonAdapter.class)
public final class SkillCategory {
    private final String bizId;
    private final String name;
    private final long sortNo;

    public SkillCategory(String bizId, String name, long sortNo) {
        Intrinsics.checkParameterIsNotNull(bizId, "bizId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.bizId = bizId;
        this.name = name;
        this.sortNo = sortNo;
    }

    public final String getBizId() {
        return this.bizId;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSortNo() {
        return this.sortNo;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SkillCategory) || !Intrinsics.areEqual(this.bizId, ((SkillCategory) other).bizId) || !Intrinsics.areEqual(this.name, ((SkillCategory) other).name) || this.sortNo != ((SkillCategory) other).sortNo) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the fields as ((bizIdHash * 31) + nameHash) * 31 + Long.hashCode(sortNo).
        // Example: bizId "a" (97), name "b" (98) and sortNo 5 give (3007 + 98) * 31 + 5 = 96260.
        String bizId = this.bizId;
        int nameHash = 0;
        int bizIdHash = (bizId != null ? bizId.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return ((bizIdHash + nameHash) * 31) + Long.hashCode(this.sortNo);
    }

    @Override // java.lang.Object
    public String toString() {
        return "SkillCategory(bizId=" + this.bizId + ", name=" + this.name + ", sortNo=" + this.sortNo + ")";
    }

    public static final class SkillCategoryJsonAdapter implements JsonConverter<SkillCategory> {
        @Override // app.json.core.api.JsonAdapter
        public Class<SkillCategory> getType() {
            return SkillCategory.class;
        }

        @Override // app.json.core.api.JsonAdapter
        public SkillCategory fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject jo = json.asJsonObject();
            String bizId = jo.getString("bizId");
            // fallback first replaces a null bizId and is then overwritten with name when name is
            // present, so bizId must be resolved before this reuse. When both strings are null,
            // both become "".
            String fallback = "";
            if (bizId == null) {
                bizId = fallback;
            }
            String name = jo.getString("name");
            if (name != null) {
                fallback = name;
            }
            // Throws if asJsonObject returned null, before the object is passed to
            // JsonFieldUtils.getLong. A null result from getLong becomes sortNo 0.
            Intrinsics.checkExpressionValueIsNotNull(jo, "obj");
            Long sortNo = JsonFieldUtils.getLong(jo, "sortNo");
            return new SkillCategory(bizId, fallback, sortNo != null ? sortNo.longValue() : 0);
        }

        @Override // app.json.core.api.JsonAdapter
        public JsonElement toJson(SkillCategory obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject jo = new JsonObject();
            jo.put("bizId", obj.getBizId());
            jo.put("name", obj.getName());
            jo.put("sortNo", obj.getSortNo());
            return jo;
        }
    }
}
