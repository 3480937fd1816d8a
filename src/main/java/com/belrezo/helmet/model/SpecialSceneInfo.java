/*
 * Immutable record pairing a title with a list of SpecialInstructInfo entries, converted to and
 * from a JSON object by the nested adapter named in @JsonAdapter. toJson writes the title and
 * turns the list into a JSON element with JsonConverter.toJsonElement. fromJson reads the array
 * back with JsonFieldUtils.getJsonArray and toObjects, and substitutes an empty list when either
 * returns null. equals and hashCode include the list, so they depend on SpecialInstructInfo's own
 * equals and hashCode.
 */
package com.belrezo.helmet.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;
import app.json.util.JsonFieldUtils;
import java.util.List;

@JsonAdapter(SpecialSceneInfo.SpecialSceneInfoJsonAdapter.class)
public final class SpecialSceneInfo {
    private final List<SpecialInstructInfo> specialInstructInfoVos;
    private final String title;

    /**
     * The list reference is stored as given, so a caller that keeps and mutates a mutable list
     * changes this instance's contents, its hashCode and its equality.
     */
    public SpecialSceneInfo(String title, List<SpecialInstructInfo> specialInstructInfoVos) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(specialInstructInfoVos, "specialInstructInfoVos");
        this.title = title;
        this.specialInstructInfoVos = specialInstructInfoVos;
    }

    public final List<SpecialInstructInfo> getSpecialInstructInfoVos() {
        return this.specialInstructInfoVos;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            // The lists are compared through areEqual, which uses List.equals and is
            // order-sensitive: the same entries in a different order make two scenes unequal.
            if (!(other instanceof SpecialSceneInfo) || !Intrinsics.areEqual(this.title, ((SpecialSceneInfo) other).title) || !Intrinsics.areEqual(this.specialInstructInfoVos, ((SpecialSceneInfo) other).specialInstructInfoVos)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String title = this.title;
        int listHash = 0;
        int titleHash = (title != null ? title.hashCode() : 0) * 31;
        List<SpecialInstructInfo> list = this.specialInstructInfoVos;
        if (list != null) {
            listHash = list.hashCode();
        }
        // The result is titleHash * 31 + listHash, where the list hash comes from List.hashCode
        // over its SpecialInstructInfo elements.
        return titleHash + listHash;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SpecialSceneInfo(title=" + this.title + ", specialInstructInfoVos=" + this.specialInstructInfoVos + ")";
    }

    public static final class SpecialSceneInfoJsonAdapter implements JsonConverter<SpecialSceneInfo> {
        @Override // app.json.core.api.JsonAdapter
        public Class<SpecialSceneInfo> getType() {
            return SpecialSceneInfo.class;
        }

        @Override // app.json.core.api.JsonAdapter
        public JsonElement toJson(SpecialSceneInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject jo = new JsonObject();
            jo.put("title", obj.getTitle());
            jo.put("specialInstructInfoVos", JsonConverter.toJsonElement(obj.getSpecialInstructInfoVos()));
            return jo;
        }

        @Override // app.json.core.api.JsonAdapter
        public SpecialSceneInfo fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject jo = json.asJsonObject();
            String title = jo.getString("title");
            if (title == null) {
                title = "";
            }
            Intrinsics.checkExpressionValueIsNotNull(jo, "obj");
            MessageList jsonArray = JsonFieldUtils.getJsonArray(jo, "specialInstructInfoVos");
            // A missing array and a null conversion both end as an empty list, so the
            // constructor's non-null check on the list never fails for data read here.
            List<SpecialInstructInfo> objects = jsonArray != null ? jsonArray.toObjects(SpecialInstructInfo.class) : null;
            if (objects == null) {
                objects = CollectionsKt.emptyList();
            }
            return new SpecialSceneInfo(title, objects);
        }
    }
}
