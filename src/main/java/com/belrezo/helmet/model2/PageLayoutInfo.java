/*
 * Pairs a layout id with a name, both non-null. The nested converter reads and writes them under
 * layout_id and name. equals and hashCode use both fields, with hash = 31 * layoutId hash + name
 * hash.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(PageLayoutInfo.PageLayoutInfoAdapter.class)
public final class PageLayoutInfo {
    private final String layoutId;
    private final String name;

    /**
     * Throws if either argument is null, so neither getter returns null.
     */
    public PageLayoutInfo(String layoutId, String name) {
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(name, "name");
        this.layoutId = layoutId;
        this.name = name;
    }

    public final String getLayoutId() {
        return this.layoutId;
    }

    public final String getName() {
        return this.name;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PageLayoutInfo) {
                PageLayoutInfo pageLayoutInfo = (PageLayoutInfo) obj;
                // Both fields must match; with the constructor's null checks, this is plain string
                // equality.
                if (Intrinsics.areEqual(this.layoutId, pageLayoutInfo.layoutId) && Intrinsics.areEqual(this.name, pageLayoutInfo.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.layoutId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // Worked example: layoutId "a" (hash 97) and name "b" (hash 98) give 97 * 31 + 98 = 3105.
        return hashCode + i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "HomePageLayoutInfo(layoutId=" + this.layoutId + ", name=" + this.name + ")";
    }

    public static final class PageLayoutInfoAdapter implements JsonConverter<PageLayoutInfo> {
        @Override
        public Class<PageLayoutInfo> getType() {
            return PageLayoutInfo.class;
        }

        @Override
        public PageLayoutInfo fromJson(JsonElement json) {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject asJsonObject = json.getAsJsonObject();
            Intrinsics.checkNotNullExpressionValue(asJsonObject, "obj");
            // The optString results go straight into the constructor, so a null from either key
            // makes decoding throw.
            String optString = JsonFieldUtils.optString(asJsonObject, "layout_id");
            String optString2 = JsonFieldUtils.optString(asJsonObject, "name");
            return new PageLayoutInfo(optString, optString2);
        }

        @Override
        public JsonElement toJson(PageLayoutInfo obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            // Writes the same keys that fromJson reads, so encoding and then decoding gives an
            // object equal to the original.
            jsonObject.put("layout_id", obj.getLayoutId());
            jsonObject.put("name", obj.getName());
            return jsonObject;
        }
    }
}
