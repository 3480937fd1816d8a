/*
 * An immutable record for a market entrance, holding a name, an icon, an H5 URL and an integer
 * show value. The nested adapter reads the strings with JsonFieldUtils.optString and the integer
 * from the JSON key isShow, while the field and getter are named show. toJson writes isShow back,
 * so the JSON key is the same in both directions. The integer is stored as given, with no mapping
 * to a boolean in this class.
 */
package com.belrezo.helmet.model;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(MarketEntranceInfo.MarketEntranceInfoAdapter.class)
public final class MarketEntranceInfo {
    private final String ztName;
    private final String icon;
    private final String h5Url;
    /**
     * This is filled from the JSON key isShow, and toString also labels it isShow.
     */
    private final int show;

    public final String getH5Url() {
        return this.h5Url;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getZtName() {
        return this.ztName;
    }

    public final int getShow() {
        return this.show;
    }

    /**
     * The three strings must be non-null, while the int needs no check.
     */
    public MarketEntranceInfo(String ztName, String icon, String h5Url, int isShow) {
        Intrinsics.checkParameterIsNotNull(ztName, "ztName");
        Intrinsics.checkParameterIsNotNull(icon, "icon");
        Intrinsics.checkParameterIsNotNull(h5Url, "h5Url");
        this.ztName = ztName;
        this.icon = icon;
        this.h5Url = h5Url;
        this.show = isShow;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MarketEntranceInfo) {
                MarketEntranceInfo other = (MarketEntranceInfo) o;
                if (Intrinsics.areEqual(this.ztName, other.ztName) && Intrinsics.areEqual(this.icon, other.icon) && Intrinsics.areEqual(this.h5Url, other.h5Url) && this.show == other.show) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The int field is added directly as its own hash at the end of the 31-multiplier chain.
        return ((((this.ztName != null ? this.ztName.hashCode() : 0) * 31 + (this.icon != null ? this.icon.hashCode() : 0)) * 31 + (this.h5Url != null ? this.h5Url.hashCode() : 0)) * 31 + this.show);
    }

    public String toString() {
        return "MarketEntranceInfo(ztName=" + this.ztName + ", icon=" + this.icon + ", h5Url=" + this.h5Url + ", isShow=" + this.show + ")";
    }

    public static final class MarketEntranceInfoAdapter implements JsonConverter<MarketEntranceInfo> {

        @Override
        public Class<MarketEntranceInfo> getType() {
            return MarketEntranceInfo.class;
        }

        @Override
        public MarketEntranceInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            // The strings come straight from optString with no local empty-string fallback, and
            // the int is read with getInt under the key isShow.
            return new MarketEntranceInfo(JsonFieldUtils.optString(obj, "ztName"), JsonFieldUtils.optString(obj, "icon"), JsonFieldUtils.optString(obj, "h5Url"), obj.getInt("isShow"));
        }

        @Override
        public JsonElement toJson(MarketEntranceInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            result.put("ztName", obj.getZtName());
            result.put("icon", obj.getIcon());
            result.put("h5Url", obj.getH5Url());
            // The value is written under isShow to match the key fromJson reads, not the field
            // name.
            result.put("isShow", obj.getShow());
            return result;
        }
    }
}
