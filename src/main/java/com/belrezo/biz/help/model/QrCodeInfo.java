/*
 * An immutable record of an id, a QR code link and an integer show flag. It is Serializable, and
 * @JsonAdapter names the nested converter that maps it to and from JSON under the keys bizId,
 * qrCodeUrl and isShow. The constructor rejects null strings. equals and hashCode cover all three
 * fields, so two values built from the same JSON compare equal.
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
 * QRCode Vo 实体类
 */
@JsonAdapter(QrCodeInfo.QrCodeInfoConverter.class)
public final class QrCodeInfo implements Serializable {
    /**
     * 业务 ID
     */
    private final String bizId;
    /**
     * 二维码链接
     */
    private final String qrCodeUrl;
    /**
     * 是否显示二维码图标
     */
    private final int isShow;


    /**
     * A null bizId or qrCodeUrl throws; isShow accepts any int.
     */
    public QrCodeInfo(String bizId, String qrCodeUrl, int isShow) {
        super();
        Intrinsics.checkParameterIsNotNull(bizId, "bizId");
        Intrinsics.checkParameterIsNotNull(qrCodeUrl, "qrCodeUrl");
        this.bizId = bizId;
        this.qrCodeUrl = qrCodeUrl;
        this.isShow = isShow;
    }

    public final String getBizId() {
        return bizId;
    }

    public final String getQrCodeUrl() {
        return qrCodeUrl;
    }

    /**
     * Returns the raw int rather than a boolean, so callers must compare it against a value
     * themselves.
     */
    public final int isShow() {
        return isShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof QrCodeInfo) {
            QrCodeInfo dest = (QrCodeInfo) o;
            // All three fields must match; the strings are compared with null-aware equals.
            return Intrinsics.areEqual(bizId, dest.bizId) && Intrinsics.areEqual(qrCodeUrl, dest.qrCodeUrl) && isShow == dest.isShow;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, in declaration order, so equal objects share a hash.
        int result = 0;
        result = (result * 31) + (bizId != null ? bizId.hashCode() : 0);
        result = (result * 31) + (qrCodeUrl != null ? qrCodeUrl.hashCode() : 0);
        result = (result * 31) + isShow;
        return result;
    }

    @Override
    public String toString() {
        return "QRCodeInfo(bizId=" + bizId + ", qrCodeUrl=" + qrCodeUrl + ", isShow=" + isShow + ")";
    }

    static public final class QrCodeInfoConverter implements JsonConverter<QrCodeInfo> {
        @Override
        public Class<QrCodeInfo> getType() {
            return QrCodeInfo.class;
        }

        @Override
        public QrCodeInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            // The strings come from optString and isShow from getInt. A null from optString for a
            // missing key would fail the constructor's check.
            return new QrCodeInfo(JsonFieldUtils.optString(obj, "bizId"), JsonFieldUtils.optString(obj, "qrCodeUrl"), obj.getInt("isShow"));
        }

        @Override
        public JsonElement toJson(QrCodeInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            // Writes the same three keys fromJson reads, so a round trip gives back an equal
            // object.
            JsonObject json = new JsonObject();
            json.addProperty("bizId", obj.getBizId());
            json.addProperty("qrCodeUrl", obj.getQrCodeUrl());
            json.addProperty("isShow", obj.isShow());
            return json;
        }
    }
}
