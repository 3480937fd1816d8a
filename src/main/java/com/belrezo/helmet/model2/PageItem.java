/*
 * Holds one page entry: id, name, description, icon, an integer tariff and an optional PageTarget
 * action. The nested converter maps it to and from a JSON object with the keys item_id, name,
 * description, icon, tariff and action. equals and hashCode cover all six fields, so two items
 * decoded from identical JSON compare equal, and no field changes after construction.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(PageItem.PageItemAdapter.class)
public final class PageItem {
    /**
     * May be null: unlike the four strings, the constructor does not check it.
     */
    private final PageTarget action;
    private final String description;
    private final String icon;
    private final String itemId;
    private final String name;
    private final int tariff;

    /**
     * Throws if any of the four strings is null; tariff and action are stored as given.
     */
    public PageItem(String itemId, String name, String description, String icon, int tariff, PageTarget action) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.itemId = itemId;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.tariff = tariff;
        this.action = action;
    }

    public final PageTarget getAction() {
        return this.action;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTariff() {
        return this.tariff;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PageItem) {
                PageItem pageItem = (PageItem) obj;
                // Intrinsics.areEqual compares with null safety. This matters only for action,
                // since the constructor keeps the strings non-null.
                if (Intrinsics.areEqual(this.itemId, pageItem.itemId) && Intrinsics.areEqual(this.name, pageItem.name) && Intrinsics.areEqual(this.description, pageItem.description) && Intrinsics.areEqual(this.icon, pageItem.icon) && this.tariff == pageItem.tariff && Intrinsics.areEqual(this.action, pageItem.action)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.itemId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.description;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.icon;
        // Folds the fields in declaration order as h = h * 31 + next, with tariff added as its int
        // value. A null action contributes 0 to the last step.
        int hashCode4 = (((hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31) + this.tariff) * 31;
        PageTarget pageTarget = this.action;
        if (pageTarget != null) {
            i = pageTarget.hashCode();
        }
        return hashCode4 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "HomePageItem(itemId=" + this.itemId + ", name=" + this.name + ", description=" + this.description + ", icon=" + this.icon + ", tariff=" + this.tariff + ", action=" + this.action + ")";
    }

    public static final class PageItemAdapter implements JsonConverter<PageItem> {
        @Override
        public Class<PageItem> getType() {
            return PageItem.class;
        }

        @Override
        public PageItem fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject asJsonObject = json.getAsJsonObject();
            Intrinsics.checkNotNullExpressionValue(asJsonObject, "obj");
            String optString = JsonFieldUtils.optString(asJsonObject, "item_id");
            String optString2 = JsonFieldUtils.optString(asJsonObject, "name");
            String optString3 = JsonFieldUtils.optString(asJsonObject, "description");
            String optString4 = JsonFieldUtils.optString(asJsonObject, "icon");
            // tariff is read as a plain int, unlike the string fields, which go through optString.
            int i = asJsonObject.getInt("tariff");
            // action is requested as a PageTarget, so its decoding follows the PageTarget type.
            PageTarget pageTarget = asJsonObject.getObject("action", PageTarget.class);
            // The optString results go straight into the constructor, so a null from any of the
            // four string keys makes decoding throw instead of building a partial item.
            return new PageItem(optString, optString2, optString3, optString4, i, pageTarget);
        }

        @Override
        public JsonElement toJson(PageItem obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("item_id", obj.getItemId());
            jsonObject.put("name", obj.getName());
            jsonObject.put("description", obj.getDescription());
            jsonObject.put("icon", obj.getIcon());
            jsonObject.put("tariff", obj.getTariff());
            // action is an object that may be null, so it goes through
            // JsonConverter.toJsonElement, while the strings and tariff are put directly.
            jsonObject.put("action", JsonConverter.toJsonElement(obj.getAction()));
            return jsonObject;
        }
    }
}
