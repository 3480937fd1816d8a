/*
 * An immutable banner record with a name, business id, type, poster URL and a key, converted to
 * and from JSON by the nested adapter. On read, absent string fields become empty strings, and
 * urlKey is not taken from the input: it is recomputed as Md5Utils.md5String of the poster URL. On
 * write, all five fields are emitted, including urlKey. Because the next read ignores that key and
 * derives it again, the stored urlKey always reflects the posterUrl it was read with.
 */
package com.belrezo.helmet.model;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.util.Md5Utils;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(BannerInfo.BannerInfoAdapter.class)
public final class BannerInfo {
    private final String bizId;
    private final String name;
    private final String posterUrl;
    private final String type;
    /**
     * This key is derived from posterUrl by the adapter rather than read from JSON, and it falls
     * back to an empty string when hashing returns null.
     */
    private final String urlKey;

    public final String getBizId() {
        return this.bizId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPosterUrl() {
        return this.posterUrl;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrlKey() {
        return this.urlKey;
    }

    /**
     * All five arguments must be non-null, because the parameter checks throw on null. That is why
     * fromJson substitutes empty strings before calling here.
     */
    public BannerInfo(String name, String bizId, String type, String posterUrl, String urlKey) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(bizId, "bizId");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(posterUrl, "posterUrl");
        Intrinsics.checkParameterIsNotNull(urlKey, "urlKey");
        this.name = name;
        this.bizId = bizId;
        this.type = type;
        this.posterUrl = posterUrl;
        this.urlKey = urlKey;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BannerInfo) {
                BannerInfo other = (BannerInfo) o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.bizId, other.bizId) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.posterUrl, other.posterUrl) && Intrinsics.areEqual(this.urlKey, other.urlKey)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // This is the same 31-multiplier chain over the five strings in constructor order, so
        // reordering the terms changes every hash.
        return (((((this.name != null ? this.name.hashCode() : 0) * 31 + (this.bizId != null ? this.bizId.hashCode() : 0)) * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31 + (this.posterUrl != null ? this.posterUrl.hashCode() : 0)) * 31 + (this.urlKey != null ? this.urlKey.hashCode() : 0));
    }

    public String toString() {
        return "BannerInfo(name=" + this.name + ", bizId=" + this.bizId + ", type=" + this.type + ", posterUrl=" + this.posterUrl + ", urlKey=" + this.urlKey + ")";
    }

    public static final class BannerInfoAdapter implements JsonConverter<BannerInfo> {

        public BannerInfoAdapter() {
        }

        @Override
        public Class<BannerInfo> getType() {
            return BannerInfo.class;
        }

        @Override
        public BannerInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            // A missing posterUrl becomes an empty string before hashing, so every banner without
            // a poster shares the same urlKey.
            String url = obj.getString("posterUrl");
            if (url == null) {
                url = "";
            }

            // After the fallback above this check cannot throw; it only restates that url is
            // non-null from here on.
            Intrinsics.checkExpressionValueIsNotNull(url, "obj.getString(\"posterUrl\") ?: \"\"");
            // The key is computed from the URL text alone, so two banners with the same posterUrl
            // get the same urlKey whatever their other fields.
            String key = Md5Utils.md5String(url);
            if (key == null) {
                key = "";
            }

            String name = obj.getString("name");
            String bizId = obj.getString("bizId");
            String type = obj.getString("type");
            // Each remaining string defaults to an empty string, so an absent key never reaches
            // the constructor's null checks.
            return new BannerInfo(name != null ? name : "", bizId != null ? bizId : "", type != null ? type : "", url, key);
        }

        @Override
        public JsonElement toJson(BannerInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            result.put("name", obj.getName());
            result.put("bizId", obj.getBizId());
            result.put("type", obj.getType());
            result.put("posterUrl", obj.getPosterUrl());
            // urlKey is written out, but fromJson ignores it and recomputes it from posterUrl.
            result.put("urlKey", obj.getUrlKey());
            return result;
        }
    }
}
