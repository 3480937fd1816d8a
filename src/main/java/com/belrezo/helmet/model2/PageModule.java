/*
 * Groups an optional PageModuleInfo header with a list of PageItem entries. The converter decodes
 * module_info as one object and item_list as an array of PageItem, falling back to an empty list
 * when no array comes back. Encoding writes both back through JsonConverter.toJsonElement.
 * Equality compares the header and then the list, element by element.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.core.api.MessageList;
import app.json.util.JsonFieldUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@JsonAdapter(PageModule.PageModuleAdapter.class)
public final class PageModule {
    private final PageModuleInfo info;
    /**
     * Never null: the constructor checks it, and fromJson substitutes an empty list. The list is
     * stored as passed, so later changes the caller makes to it show through getItems.
     */
    private final List<PageItem> items;

    /**
     * info may be null; only items is checked.
     */
    public PageModule(PageModuleInfo info, List<PageItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.info = info;
        this.items = items;
    }

    public final PageModuleInfo getInfo() {
        return this.info;
    }

    public final List<PageItem> getItems() {
        return this.items;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PageModule) {
                PageModule pageModule = (PageModule) obj;
                // List equality follows List.equals: the same items in the same order.
                if (Intrinsics.areEqual(this.info, pageModule.info) && Intrinsics.areEqual(this.items, pageModule.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        PageModuleInfo pageModuleInfo = this.info;
        int i = 0;
        int hashCode = (pageModuleInfo != null ? pageModuleInfo.hashCode() : 0) * 31;
        List<PageItem> list = this.items;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "HomePageModule(info=" + this.info + ", items=" + this.items + ")";
    }

    public static final class PageModuleAdapter implements JsonConverter<PageModule> {
        @Override
        public Class<PageModule> getType() {
            return PageModule.class;
        }

        @Override
        public PageModule fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject asJsonObject = json.getAsJsonObject();
            // The header may come back null, which the constructor accepts.
            PageModuleInfo pageModuleInfo = asJsonObject.getObject("module_info", PageModuleInfo.class);
            Intrinsics.checkNotNullExpressionValue(asJsonObject, "obj");
            MessageList jsonArray = JsonFieldUtils.getJsonArray(asJsonObject, "item_list");
            // toList(PageItem.class) decodes each array element as a PageItem.
            List list = jsonArray != null ? jsonArray.toList(PageItem.class) : null;
            if (list == null) {
                // When getJsonArray returns null, the module is still built, with no items.
                list = CollectionsKt.emptyList();
            }
            return new PageModule(pageModuleInfo, list);
        }

        @Override
        public JsonElement toJson(PageModule obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("module_info", JsonConverter.toJsonElement(obj.getInfo()));
            // The item list is encoded as a whole through toJsonElement, mirroring the toList call
            // in fromJson.
            jsonObject.put("item_list", JsonConverter.toJsonElement(obj.getItems()));
            return jsonObject;
        }
    }
}
