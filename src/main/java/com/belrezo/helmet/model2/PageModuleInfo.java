/*
 * Describes a module header: id, name, layout name, an integer style and an optional PageTarget
 * kept as more. The converter maps these to id, name, layout_name, style and more. layoutName is
 * the only mutable field, changed through setLayoutName. Because equals and hashCode include it,
 * changing it also changes the object's hash.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(PageModuleInfo.PageModuleInfoAdapter.class)
public final class PageModuleInfo {
    private final String id;
    /**
     * Not final, unlike the other fields; setLayoutName replaces it after construction.
     */
    private String layoutName;
    /**
     * May be null: the constructor does not check it.
     */
    private final PageTarget more;
    private final String name;
    private final int style;

    /**
     * Throws if id, name or layoutName is null; style and more are stored as given.
     */
    public PageModuleInfo(String id, String name, String layoutName, int style, PageTarget more) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(layoutName, "layoutName");
        this.id = id;
        this.name = name;
        this.layoutName = layoutName;
        this.style = style;
        this.more = more;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLayoutName() {
        return this.layoutName;
    }

    public final PageTarget getMore() {
        return this.more;
    }

    public final String getName() {
        return this.name;
    }

    public final int getStyle() {
        return this.style;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PageModuleInfo) {
                PageModuleInfo pageModuleInfo = (PageModuleInfo) obj;
                // Compares the fields in declaration order, using null-safe checks for the objects
                // and == for style.
                if (Intrinsics.areEqual(this.id, pageModuleInfo.id) && Intrinsics.areEqual(this.name, pageModuleInfo.name) && Intrinsics.areEqual(this.layoutName, pageModuleInfo.layoutName) && this.style == pageModuleInfo.style && Intrinsics.areEqual(this.more, pageModuleInfo.more)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Keeps the constructor's rule that layoutName is non-null, so a null argument throws.
     * Changing the value while the object sits in a HashSet, or serves as a HashMap key, leaves it
     * filed under its old hash.
     */
    public final void setLayoutName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.layoutName = str;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.id;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.layoutName;
        // Folds as h = h * 31 + next over id, name, layoutName, style and more; a null more
        // contributes 0.
        int hashCode3 = (((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + this.style) * 31;
        PageTarget pageTarget = this.more;
        if (pageTarget != null) {
            i = pageTarget.hashCode();
        }
        return hashCode3 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "HomePageModuleInfo(id=" + this.id + ", name=" + this.name + ", layoutName=" + this.layoutName + ", style=" + this.style + ", more=" + this.more + ")";
    }

    public static final class PageModuleInfoAdapter implements JsonConverter<PageModuleInfo> {
        @Override
        public Class<PageModuleInfo> getType() {
            return PageModuleInfo.class;
        }

        @Override
        public PageModuleInfo fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject asJsonObject = json.getAsJsonObject();
            Intrinsics.checkNotNullExpressionValue(asJsonObject, "obj");
            String optString = JsonFieldUtils.optString(asJsonObject, "id");
            String optString2 = JsonFieldUtils.optString(asJsonObject, "name");
            String optString3 = JsonFieldUtils.optString(asJsonObject, "layout_name");
            // style is read as a plain int; more is requested as a PageTarget and may come back
            // null.
            int i = asJsonObject.getInt("style");
            PageTarget pageTarget = asJsonObject.getObject("more", PageTarget.class);
            // A null from any of the three optString calls makes the constructor throw.
            return new PageModuleInfo(optString, optString2, optString3, i, pageTarget);
        }

        @Override
        public JsonElement toJson(PageModuleInfo obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("id", obj.getId());
            jsonObject.put("name", obj.getName());
            jsonObject.put("layout_name", obj.getLayoutName());
            jsonObject.put("style", obj.getStyle());
            // more goes through toJsonElement as an object value, while the strings and style are
            // put directly.
            jsonObject.put("more", JsonConverter.toJsonElement(obj.getMore()));
            return jsonObject;
        }
    }
}
