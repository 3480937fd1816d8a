/*
 * Immutable value for one audio clip: id, name, type, play URL, status, duration and an optional
 * parent work. The constructor rejects a null id, name or playUrl, but accepts a null work. equals
 * and hashCode both cover all seven fields, so two clips with the same values are interchangeable
 * as map keys. The nested adapter reads a JSON object into this class and writes it back. Both
 * directions use the same keys, id, name, type, play_url, status, duration and work, so output
 * from toJson can be fed back into fromJson.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonObject;
import app.json.util.JsonFieldUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 集合中的碎片信息
 */
@JsonAdapter(AudioInfo.AudioInfoJsonAdapter.class)
public final class AudioInfo {
    private final String id;
    private final String name;
    private final int type;
    private final String playUrl;
    private final int status;
    private final int duration;
    /**
     * This is the only reference field without a null check, so every use of it below is written
     * to tolerate null.
     */
    private final WorkInfo work;

    public AudioInfo(String id, String name, int type, String playUrl, int status, int duration, WorkInfo work) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // The label matches the JSON key play_url rather than the field name. A failed check
        // reports that key.
        Intrinsics.checkParameterIsNotNull(playUrl, "play_url");
        this.id = id;
        this.name = name;
        this.type = type;
        this.playUrl = playUrl;
        this.status = status;
        this.duration = duration;
        this.work = work;
    }


    public final int getDuration() {
        return duration;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPlayUrl() {
        return playUrl;
    }

    public final int getStatus() {
        return status;
    }

    public final int getType() {
        return type;
    }


    public final WorkInfo getWork() {
        return work;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(object instanceof AudioInfo) {
                AudioInfo idaddyAudioInfo = (AudioInfo) object;
                // Intrinsics.areEqual is a null-safe equals, and ints are compared with ==.
                // Changing any field changes equality.
                if(Intrinsics.areEqual(this.id, idaddyAudioInfo.id) && Intrinsics.areEqual(this.name, idaddyAudioInfo.name) && this.type == idaddyAudioInfo.type && Intrinsics.areEqual(this.playUrl, idaddyAudioInfo.playUrl) && this.status == idaddyAudioInfo.status && this.duration == idaddyAudioInfo.duration && Intrinsics.areEqual(this.work, idaddyAudioInfo.work)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int workHash = 0;
        // Each field's hash is folded into a running total that is multiplied by 31 before the
        // next field is added, in declaration order. A null reference contributes 0. Because the
        // fields match equals, equal objects hash equally.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.type) * 31;
        value = this.playUrl;
        int hash = (result + (value != null ? value.hashCode() : 0)) * 31;
        hash = ((hash + this.status) * 31 + this.duration) * 31;
        WorkInfo workValue = this.work;
        if(workValue != null) {
            workHash = workValue.hashCode();
        }

        return hash + workHash;
    }

    @Override
    public String toString() {
        return "IdaddyAudioInfo(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", play_url=" + this.playUrl + ", status=" + this.status + ", duration=" + this.duration + ", work=" + this.work + ")";
    }

    public static final class AudioInfoJsonAdapter implements JsonConverter<AudioInfo> {


        @Override
        public Class<AudioInfo> getType() {
            return AudioInfo.class;
        }

        @Override
        public AudioInfo fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkParameterIsNotNull(json, "json");
            // Expects a JSON object. The three string values go through optString, while the
            // numbers use getInt directly.
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            String id = JsonFieldUtils.optString(obj, "id");
            String name = JsonFieldUtils.optString(obj, "name");
            int type = obj.getInt("type");
            String playUrl = JsonFieldUtils.optString(obj, "play_url");
            int status = obj.getInt("status");
            int duration = obj.getInt("duration");
            // The nested object is decoded as WorkInfo and may be null. That is allowed because
            // the constructor does not check work.
            WorkInfo work = obj.getObject("work", WorkInfo.class);

            return new AudioInfo(id, name, type, playUrl, status, duration, work);
        }

        @Override
        public JsonElement toJson(AudioInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            result.add("id", obj.getId());
            result.add("name", obj.getName());
            result.add("type", obj.getType());
            result.add("play_url", obj.getPlayUrl());
            result.add("status", obj.getStatus());
            result.add("duration", obj.getDuration());
            // work is an object, not a primitive, so it goes through the static
            // JsonConverter.toJsonElement instead of a direct add.
            result.add("work", JsonConverter.toJsonElement(obj.getWork()));

            return result;
        }
    }
}
