package com.belrezo.helmet.model;

import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonAdapterFor;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonListUtils;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;
import app.json.util.JsonFieldUtils;
import java.util.List;

@JsonAdapterFor(SpecialSceneInfo.SpecialSceneInfoJsonAdapter.class)
public final class SpecialSceneInfo {
    private final List<SpecialInstructInfo> specialInstructInfoVos;
    private final String title;

    public SpecialSceneInfo(String title, List<SpecialInstructInfo> specialInstructInfoVos) {
        d.y.d.k.c(title, "title");
        d.y.d.k.c(specialInstructInfoVos, "specialInstructInfoVos");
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
            if (!(other instanceof SpecialSceneInfo) || !d.y.d.k.a(this.title, ((SpecialSceneInfo) other).title) || !d.y.d.k.a(this.specialInstructInfoVos, ((SpecialSceneInfo) other).specialInstructInfoVos)) {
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
        // The title hash, already times 31, is added to the list hash. Example: title null and an
        // empty java.util list gives 0 + 1 = 1, since an empty List hashes to 1.
        return titleHash + listHash;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SpecialSceneInfo(title=" + this.title + ", specialInstructInfoVos=" + this.specialInstructInfoVos + ")";
    }

    public static final class SpecialSceneInfoJsonAdapter implements JsonAdapter<SpecialSceneInfo> {
        @Override // app.json.core.api.JsonAdapter
        public Class<SpecialSceneInfo> getObjectClass() {
            return SpecialSceneInfo.class;
        }

        @Override // app.json.core.api.JsonAdapter
        public JsonElement toJson(SpecialSceneInfo obj) {
            d.y.d.k.c(obj, "obj");
            JsonObject jo = new JsonObject();
            jo.put("title", obj.getTitle());
            jo.put("specialInstructInfoVos", JsonListUtils.toJsonArray(obj.getSpecialInstructInfoVos()));
            return jo;
        }

        @Override // app.json.core.api.JsonAdapter
        public SpecialSceneInfo fromJson(JsonElement json) throws ClientException {
            d.y.d.k.c(json, "json");
            JsonObject jo = json.asJsonObject();
            String title = jo.getString("title");
            if (title == null) {
                title = "";
            }
            d.y.d.k.b(jo, "obj");
            // When the array is absent, objects is null and the value from d.t.j.e() is used in
            // its place. toObjects turns each element into a SpecialInstructInfo through that
            // type's own adapter mapping.
            MessageList jsonArray = JsonFieldUtils.getJsonArray(jo, "specialInstructInfoVos");
            List<SpecialInstructInfo> objects = jsonArray != null ? jsonArray.toObjects(SpecialInstructInfo.class) : null;
            if (objects == null) {
                objects = d.t.j.e();
            }
            return new SpecialSceneInfo(title, objects);
        }
    }
}
