/*
 * Holds ten string fields of a special-info record as an immutable value and converts it to and
 * from a JSON object through the nested adapter named in the @JsonAdapter annotation. The
 * constructor rejects null for every field, so each getter returns a non-null string. fromJson
 * reads each key with getString, substitutes an empty string when a key yields null, then passes
 * the values to the constructor; toJson writes the same ten keys back. equals, hashCode and
 * toString cover all ten fields in the same fixed order, so two instances are equal exactly when
 * every field matches.
 */
package com.belrezo.helmet.model;

import kotlin.jvm.internal.Intrinsics;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;

@JsonAdapter(OtherSpecialInfo.OtherSpecialInfoJsonAdapter.class)
public final class OtherSpecialInfo {
    private final String title;
    private final String name;
    private final String bizId;
    private final String type;
    private final String posterUrl;
    private final String remark;
    private final String h5Url;
    private final String pictureUrl;
    private final String videoUrl;
    private final String videoCoverUrl;

    /**
     * Each argument must be non-null; checkParameterIsNotNull throws before any field is assigned,
     * so no partly built instance is produced. All ten parameters are String, so arguments passed
     * in the wrong order still compile; callers must keep this exact order, title first and
     * videoCoverUrl last.
     */
    public OtherSpecialInfo(String title, String name, String bizId, String type, String posterUrl, String remark, String h5Url, String pictureUrl, String videoUrl, String videoCoverUrl) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(bizId, "bizId");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(posterUrl, "posterUrl");
        Intrinsics.checkParameterIsNotNull(remark, "remark");
        Intrinsics.checkParameterIsNotNull(h5Url, "h5Url");
        Intrinsics.checkParameterIsNotNull(pictureUrl, "pictureUrl");
        Intrinsics.checkParameterIsNotNull(videoUrl, "videoUrl");
        Intrinsics.checkParameterIsNotNull(videoCoverUrl, "videoCoverUrl");
        this.title = title;
        this.name = name;
        this.bizId = bizId;
        this.type = type;
        this.posterUrl = posterUrl;
        this.remark = remark;
        this.h5Url = h5Url;
        this.pictureUrl = pictureUrl;
        this.videoUrl = videoUrl;
        this.videoCoverUrl = videoCoverUrl;
    }

    public final String getBizId() {
        return this.bizId;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final String getPosterUrl() {
        return this.posterUrl;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise the other object must be an OtherSpecialInfo
        // whose ten fields each match under areEqual, which treats two nulls as equal and
        // otherwise uses String.equals.
        if (this != other) {
            if (other instanceof OtherSpecialInfo) {
                OtherSpecialInfo otherSpecialInfo = (OtherSpecialInfo) other;
                if (Intrinsics.areEqual(this.title, otherSpecialInfo.title) && Intrinsics.areEqual(this.name, otherSpecialInfo.name) && Intrinsics.areEqual(this.bizId, otherSpecialInfo.bizId) && Intrinsics.areEqual(this.type, otherSpecialInfo.type) && Intrinsics.areEqual(this.posterUrl, otherSpecialInfo.posterUrl) && Intrinsics.areEqual(this.remark, otherSpecialInfo.remark) && Intrinsics.areEqual(this.h5Url, otherSpecialInfo.h5Url) && Intrinsics.areEqual(this.pictureUrl, otherSpecialInfo.pictureUrl) && Intrinsics.areEqual(this.videoUrl, otherSpecialInfo.videoUrl) && Intrinsics.areEqual(this.videoCoverUrl, otherSpecialInfo.videoCoverUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + fieldHash, over the same fields
        // equals compares, so equal instances hash alike. Example: title "a" (hash 97) with the
        // other nine fields empty (hash 0) gives 97 * 31^9 in int arithmetic, where overflow
        // simply wraps.
        String title = this.title;
        int lastHash = 0;
        int titleHash = (title != null ? title.hashCode() : 0) * 31;
        String name = this.name;
        int nameHash = (titleHash + (name != null ? name.hashCode() : 0)) * 31;
        String bizId = this.bizId;
        int bizIdHash = (nameHash + (bizId != null ? bizId.hashCode() : 0)) * 31;
        String type = this.type;
        int typeHash = (bizIdHash + (type != null ? type.hashCode() : 0)) * 31;
        String posterUrl = this.posterUrl;
        int posterUrlHash = (typeHash + (posterUrl != null ? posterUrl.hashCode() : 0)) * 31;
        String remark = this.remark;
        int remarkHash = (posterUrlHash + (remark != null ? remark.hashCode() : 0)) * 31;
        String h5Url = this.h5Url;
        int h5UrlHash = (remarkHash + (h5Url != null ? h5Url.hashCode() : 0)) * 31;
        String pictureUrl = this.pictureUrl;
        int pictureUrlHash = (h5UrlHash + (pictureUrl != null ? pictureUrl.hashCode() : 0)) * 31;
        String videoUrl = this.videoUrl;
        int videoUrlHash = (pictureUrlHash + (videoUrl != null ? videoUrl.hashCode() : 0)) * 31;
        String videoCoverUrl = this.videoCoverUrl;
        // The last field is added without a further multiply by 31, which ends the chain.
        if (videoCoverUrl != null) {
            lastHash = videoCoverUrl.hashCode();
        }
        return videoUrlHash + lastHash;
    }

    public final String getVideoCoverUrl() {
        return this.videoCoverUrl;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    @Override // java.lang.Object
    public String toString() {
        return "OtherSpecialInfo(title=" + this.title + ", name=" + this.name + ", bizId=" + this.bizId + ", type=" + this.type + ", posterUrl=" + this.posterUrl + ", remark=" + this.remark + ", h5Url=" + this.h5Url + ", pictureUrl=" + this.pictureUrl + ", videoUrl=" + this.videoUrl + ", videoCoverUrl=" + this.videoCoverUrl + ")";
    }

    public static final class OtherSpecialInfoJsonAdapter implements JsonConverter<OtherSpecialInfo> {
        @Override // app.json.core.api.JsonAdapter
        public Class<OtherSpecialInfo> getType() {
            return OtherSpecialInfo.class;
        }

        @Override // app.json.core.api.JsonAdapter
        public OtherSpecialInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject jo = json.asJsonObject();
            String titleRaw = jo.getString("title");
            // One shared empty-string fallback serves every field, so the constructor's non-null
            // checks never fail for values read here. Example: {"title":"T"} yields title "T" and
            // "" for the other nine fields.
            String fallback = "";
            String title = titleRaw != null ? titleRaw : fallback;
            String nameRaw = jo.getString("name");
            String name = nameRaw != null ? nameRaw : fallback;
            String bizIdRaw = jo.getString("bizId");
            String bizId = bizIdRaw != null ? bizIdRaw : fallback;
            String typeRaw = jo.getString("type");
            String type = typeRaw != null ? typeRaw : fallback;
            String posterUrlRaw = jo.getString("posterUrl");
            String posterUrl = posterUrlRaw != null ? posterUrlRaw : fallback;
            String remarkRaw = jo.getString("remark");
            String remark = remarkRaw != null ? remarkRaw : fallback;
            String h5UrlRaw = jo.getString("h5Url");
            String h5Url = h5UrlRaw != null ? h5UrlRaw : fallback;
            String pictureUrlRaw = jo.getString("pictureUrl");
            String pictureUrl = pictureUrlRaw != null ? pictureUrlRaw : fallback;
            String videoUrlRaw = jo.getString("videoUrl");
            String videoUrl = videoUrlRaw != null ? videoUrlRaw : fallback;
            String videoCoverUrlRaw = jo.getString("videoCoverUrl");
            // fallback is overwritten with the cover URL only after the nine earlier fields have
            // taken their values. Moving this assignment earlier would put videoCoverUrl into any
            // earlier field whose getString returned null.
            if (videoCoverUrlRaw != null) {
                fallback = videoCoverUrlRaw;
            }
            return new OtherSpecialInfo(title, name, bizId, type, posterUrl, remark, h5Url, pictureUrl, videoUrl, fallback);
        }

        @Override // app.json.core.api.JsonAdapter
        public JsonElement toJson(OtherSpecialInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject jo = new JsonObject();
            jo.put("title", obj.getTitle());
            jo.put("name", obj.getName());
            jo.put("bizId", obj.getBizId());
            jo.put("type", obj.getType());
            jo.put("posterUrl", obj.getPosterUrl());
            jo.put("remark", obj.getRemark());
            jo.put("h5Url", obj.getH5Url());
            jo.put("pictureUrl", obj.getPictureUrl());
            jo.put("videoUrl", obj.getVideoUrl());
            jo.put("videoCoverUrl", obj.getVideoCoverUrl());
            return jo;
        }
    }
}
