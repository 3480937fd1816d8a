/*
 * A serializable section that describes a special, holding a name, business id, type, poster URL,
 * introduction text and a list of SpecialSceneInfo scenes; BannerDetail holds one as its general
 * section. The nested adapter reads each string with a fallback to an empty string and the scene
 * list with a fallback to an empty list. Constructed instances therefore never hold nulls, and the
 * constructor's non-null checks pass for any input object. toJson writes the five strings directly
 * and the list through JsonConverter.toJsonElement. equals and hashCode cover all six fields, with
 * the list compared element by element under the List contract.
 */
package com.belrezo.helmet.model;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.core.api.MessageList;
import app.json.util.JsonFieldUtils;
import java.io.Serializable;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(GeneralSpecialInfo.GeneralSpecialInfoAdapter.class)
public final class GeneralSpecialInfo implements Serializable {
    private final String bizId;
    private final String introduce;
    private final String name;
    private final String posterUrl;
    /**
     * This list is never null after construction but may be empty, and it is held as the reference
     * the constructor received.
     */
    private final List<SpecialSceneInfo> specialSceneInfoVos;
    private final String type;

    public final String getBizId() {
        return this.bizId;
    }

    public final String getIntroduce() {
        return this.introduce;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPosterUrl() {
        return this.posterUrl;
    }

    public final List<SpecialSceneInfo> getSpecialSceneInfoVos() {
        return this.specialSceneInfoVos;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * All six arguments must be non-null, including the list, which must be an empty list rather
     * than null when there are no scenes.
     */
    public GeneralSpecialInfo(String name, String bizId, String type, String posterUrl, String introduce, List<SpecialSceneInfo> specialSceneInfoVos) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(bizId, "bizId");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(posterUrl, "posterUrl");
        Intrinsics.checkParameterIsNotNull(introduce, "introduce");
        Intrinsics.checkParameterIsNotNull(specialSceneInfoVos, "specialSceneInfoVos");
        this.name = name;
        this.bizId = bizId;
        this.type = type;
        this.posterUrl = posterUrl;
        this.introduce = introduce;
        this.specialSceneInfoVos = specialSceneInfoVos;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GeneralSpecialInfo) {
                GeneralSpecialInfo other = (GeneralSpecialInfo) o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.bizId, other.bizId) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.posterUrl, other.posterUrl) && Intrinsics.areEqual(this.introduce, other.introduce) && Intrinsics.areEqual(this.specialSceneInfoVos, other.specialSceneInfoVos)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The list's own hashCode, derived from its elements, feeds the last step of the chain, so
        // equal scene lists give equal hashes.
        return ((((((this.name != null ? this.name.hashCode() : 0) * 31 + (this.bizId != null ? this.bizId.hashCode() : 0)) * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31 + (this.posterUrl != null ? this.posterUrl.hashCode() : 0)) * 31 + (this.introduce != null ? this.introduce.hashCode() : 0)) * 31 + (this.specialSceneInfoVos != null ? this.specialSceneInfoVos.hashCode() : 0));
    }

    public String toString() {
        return "GeneralSpecialInfo(name=" + this.name + ", bizId=" + this.bizId + ", type=" + this.type + ", posterUrl=" + this.posterUrl + ", introduce=" + this.introduce + ", specialSceneInfoVos=" + this.specialSceneInfoVos + ")";
    }

    public static final class GeneralSpecialInfoAdapter implements JsonConverter<GeneralSpecialInfo> {

        @Override
        public Class<GeneralSpecialInfo> getType() {
            return GeneralSpecialInfo.class;
        }

        @Override
        public GeneralSpecialInfo fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            // The same null-to-empty pattern repeats for each string, with value reused as scratch
            // for every key.
            String value = obj.getString("name");
            String name;
            if (value == null) {
                name = "";
            } else {
                name = value;
            }

            value = obj.getString("bizId");
            String bizId;
            if (value == null) {
                bizId = "";
            } else {
                bizId = value;
            }

            value = obj.getString("type");
            String type;
            if (value == null) {
                type = "";
            } else {
                type = value;
            }

            value = obj.getString("posterUrl");
            String posterUrl;
            if (value == null) {
                posterUrl = "";
            } else {
                posterUrl = value;
            }

            value = obj.getString("introduce");
            String introduce;
            if (value == null) {
                introduce = "";
            } else {
                introduce = value;
            }

            List specialSceneInfoVos;
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            // When this returns null, the conversion is skipped. Otherwise toList turns each array
            // element into a SpecialSceneInfo.
            MessageList specialSceneInfoList = JsonFieldUtils.getJsonArray(obj, "specialSceneInfoVos");
            if (specialSceneInfoList != null) {
                specialSceneInfoVos = specialSceneInfoList.toList(SpecialSceneInfo.class);
            } else {
                specialSceneInfoVos = null;
            }

            // This covers both an absent array and a null from toList, so the scene list is never
            // null; emptyList returns Kotlin's shared read-only empty list.
            if (specialSceneInfoVos == null) {
                specialSceneInfoVos = CollectionsKt.emptyList();
            }

            return new GeneralSpecialInfo(name, bizId, type, posterUrl, introduce, specialSceneInfoVos);
        }

        @Override
        public JsonElement toJson(GeneralSpecialInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            result.put("name", obj.getName());
            result.put("bizId", obj.getBizId());
            result.put("type", obj.getType());
            result.put("posterUrl", obj.getPosterUrl());
            result.put("introduce", obj.getIntroduce());
            // The scene list goes through JsonConverter.toJsonElement, so its elements are written
            // by their own converter.
            result.put("specialSceneInfoVos", JsonConverter.toJsonElement(obj.getSpecialSceneInfoVos()));
            return result;
        }
    }
}
