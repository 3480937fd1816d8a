/*
 * Immutable record of a story id, story name, clip id and clip name, all required non-null. equals
 * and hashCode compare all four strings. The nested adapter reads and writes the same four
 * camelCase JSON keys: storyId, name, audioId and audioName. A value written by toJson can
 * therefore be read back by fromJson.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonConverter;
import app.json.util.JsonFieldUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * The annotation sits before the Javadoc but still applies to the class declaration below.
 */
@JsonAdapter(StatisticsInfo.StatisticsInfoJsonAdapter.class)

/**
 * 故事id  故事名称  片段id  片段名称
 */
public final class StatisticsInfo {
    private final String storyId;
    private final String name;
    private final String audioId;
    private final String audioName;

    public StatisticsInfo(String storyId, String name, String audioId, String audioName) {
        Intrinsics.checkParameterIsNotNull(storyId, "storyId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(audioId, "audioId");
        // Unlike the other models, every field here is checked, so construction fails if any value
        // is null, including a null that comes from optString in fromJson.
        Intrinsics.checkParameterIsNotNull(audioName, "audioName");
        this.storyId = storyId;
        this.name = name;
        this.audioId = audioId;
        this.audioName = audioName;
    }


    public final String getAudioId() {
        return audioId;
    }

    public final String getAudioName() {
        return audioName;
    }

    public final String getName() {
        return name;
    }

    public final String getStoryId() {
        return storyId;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(object instanceof StatisticsInfo) {
                StatisticsInfo idaddyStatisticsInfo = (StatisticsInfo) object;
                if(Intrinsics.areEqual(this.storyId, idaddyStatisticsInfo.storyId) && Intrinsics.areEqual(this.name, idaddyStatisticsInfo.name) && Intrinsics.areEqual(this.audioId, idaddyStatisticsInfo.audioId) && Intrinsics.areEqual(this.audioName, idaddyStatisticsInfo.audioName)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold as equals, in field order, with null counted as 0. The result is
        // storyId*31³ + name*31² + audioId*31 + audioName over their string hashes.
        String value = this.storyId;
        int audioNameHash = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.audioId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.audioName;
        if(value != null) {
            audioNameHash = value.hashCode();
        }

        return result + audioNameHash;
    }


    @Override
    public String toString() {
        return "StatisticsInfo(storyId=" + this.storyId + ", name=" + this.name + ", audioId=" + this.audioId + ", audioName=" + this.audioName + ")";
    }

    public static final class StatisticsInfoJsonAdapter implements JsonConverter<StatisticsInfo> {


        @Override
        public Class<StatisticsInfo> getType() {
            return StatisticsInfo.class;
        }

        @Override
        public StatisticsInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            // The keys are camelCase, unlike the snake_case play_url used by AudioInfo.
            String storyId = JsonFieldUtils.optString(obj, "storyId");
            String name = JsonFieldUtils.optString(obj, "name");
            String audioId = JsonFieldUtils.optString(obj, "audioId");
            String audioName = JsonFieldUtils.optString(obj, "audioName");


            return new StatisticsInfo(storyId, name, audioId, audioName);
        }

        @Override
        public JsonElement toJson(StatisticsInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            // Writes exactly the keys that fromJson reads.
            result.add("storyId", obj.getStoryId());
            result.add("name", obj.getName());
            result.add("audioId", obj.getAudioId());
            result.add("audioName", obj.getAudioName());
            return result;
        }
    }
}
