/*
 * An immutable help entry made of four strings and an integer type. It is Serializable, and
 * @JsonAdapter names the nested converter that maps it to and from a JSON object with the same
 * five keys. The constructor rejects null strings. equals and hashCode cover all five fields, so
 * entries parsed from identical JSON compare equal.
 */
package com.belrezo.biz.help.model;

import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @description 帮助中心问题说明配置信息（描述和视频）
 */
@JsonAdapter(HelpConfigInfo.HelpConfigInfoConverter.class)
public final class HelpConfigInfo implements Serializable {
    /**
     * 帮助文档业务 ID
     */
    private final String bizId;
    /**
     * 帮助问题标题
     */
    private final String title;
    /**
     * 问题说明特殊 ID
     */
    private final String specialId;
    /**
     * 视频封面图片地址
     */
    private final String videoCoverUrl;
    /**
     * 帮助条目类型
     */
    private final int type;


    /**
     * Any null string makes checkParameterIsNotNull throw; type accepts any int.
     */
    public HelpConfigInfo(String bizId, String title, String specialId, String videoCoverUrl, int type) {
        super();
        Intrinsics.checkParameterIsNotNull(bizId, "bizId");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(specialId, "specialId");
        Intrinsics.checkParameterIsNotNull(videoCoverUrl, "videoCoverUrl");
        this.bizId = bizId;
        this.title = title;
        this.specialId = specialId;
        this.videoCoverUrl = videoCoverUrl;
        this.type = type;
    }

    public final String getBizId() {
        return bizId;
    }

    public final String getSpecialId() {
        return specialId;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HelpConfigInfo) {
            HelpConfigInfo dest = (HelpConfigInfo) o;
            // Strings are compared with areEqual, which is null-aware equals, and type by value;
            // all five must match.
            return Intrinsics.areEqual(bizId, dest.bizId) && Intrinsics.areEqual(title, dest.title) && Intrinsics.areEqual(specialId, dest.specialId) && Intrinsics.areEqual(videoCoverUrl, dest.videoCoverUrl) && type == dest.type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A multiply-by-31 fold over the fields in declaration order, using the same fields as
        // equals so equal objects hash alike.
        result = (result * 31) + (bizId != null ? bizId.hashCode() : 0);
        result = (result * 31) + (title != null ? title.hashCode() : 0);
        result = (result * 31) + (specialId != null ? specialId.hashCode() : 0);
        result = (result * 31) + (videoCoverUrl != null ? videoCoverUrl.hashCode() : 0);
        result = (result * 31) + type;
        return result;
    }

    @Override
    public String toString() {
        return "HelpConfigInfoVo(bizId=" + bizId + ", title=" + title + ", specialId=" + specialId + ", videoCoverUrl=" + videoCoverUrl + ", type=" + type + ")";
    }

    static public final class HelpConfigInfoConverter implements JsonConverter<HelpConfigInfo> {
        @Override
        public Class<HelpConfigInfo> getType() {
            return HelpConfigInfo.class;
        }

        @Override
        public HelpConfigInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            // Strings are read with optString and type with getInt. If optString yields null for a
            // missing key, the constructor's null check throws.
            return new HelpConfigInfo(JsonFieldUtils.optString(obj, "bizId"), JsonFieldUtils.optString(obj, "title"), JsonFieldUtils.optString(obj, "specialId"), JsonFieldUtils.optString(obj, "videoCoverUrl"), obj.getInt("type"));
        }

        @Override
        public JsonElement toJson(HelpConfigInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            // Writes exactly the keys fromJson reads, so converting to JSON and back gives an
            // object equal to the original.
            JsonObject json = new JsonObject();
            json.addProperty("bizId", obj.getBizId());
            json.addProperty("title", obj.getTitle());
            json.addProperty("specialId", obj.getSpecialId());
            json.addProperty("videoCoverUrl", obj.getVideoCoverUrl());
            json.addProperty("type", obj.getType());
            return json;
        }
    }
}
