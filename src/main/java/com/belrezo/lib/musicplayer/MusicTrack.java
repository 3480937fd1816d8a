/*
 * Holds one music track so it can be sent between Android components as a Parcelable and converted
 * to and from JSON by the nested converter named in @JsonAdapter. The seven strings are fixed at
 * construction, while position and duration can change and travel in parcels but not in JSON. The
 * playing flag and buffer percentage are not written by either writeToParcel or toJson. Equality
 * and hashing rest only on audioId, so two tracks with the same audioId match whatever their other
 * fields hold.
 */
package com.belrezo.lib.musicplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.util.JsonFieldUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(MusicTrack.JsonSerializer.class)
public final class MusicTrack implements Parcelable {
    /**
     * Android looks up a static field named exactly CREATOR to rebuild instances, and the null
     * marker only routes to the private Creator constructor.
     */
    public static final Creator CREATOR = new Creator(null);

    /**
     * Position and duration are mutable and go into the parcel after the seven strings.
     */
    private int duration;
    private int position;

    private final String audioId;
    private final String worksId;
    private final String worksName;
    private final String source;
    private final String name;
    private final String author;
    private final String imageUrl;
    /**
     * Tracks rebuilt from a parcel or JSON start with playing false and bufferPercent 0, because
     * neither value is written out.
     */
    private transient boolean playing;
    private transient int bufferPercent;

    public MusicTrack(Parcel parcel) {
        // Java evaluates arguments left to right, so this reads seven strings, then position, then
        // duration, matching writeToParcel's order. A null string becomes "" so the main
        // constructor's non-null checks pass.
        this(readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                parcel.readInt(),
                parcel.readInt());
    }

    public MusicTrack() {
        // Mask 511 sets all nine low bits, so every argument becomes "" or 0 and the nulls here
        // are never used.
        this(null, null, null,
                null, null, null,
                null, 0, 0, 511, null);
    }

    public MusicTrack(String audioId,
                      String worksId,
                      String worksName,
                      String source,
                      String name,
                      String author,
                      String imageUrl,
                      int position,
                      int duration) {
        super();
        // Intrinsics throws on a null string, so every track keeps non-null strings; hashCode
        // relies on this for audioId.
        Intrinsics.checkParameterIsNotNull(audioId, "audioId");
        Intrinsics.checkParameterIsNotNull(worksId, "worksId");
        Intrinsics.checkParameterIsNotNull(worksName, "worksName");
        Intrinsics.checkParameterIsNotNull(source, "source");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        this.audioId = audioId;
        this.worksId = worksId;
        this.worksName = worksName;
        this.source = source;
        this.name = name;
        this.author = author;
        this.imageUrl = imageUrl;
        this.position = position;
        this.duration = duration;
    }

    // Each set bit of the mask replaces the matching parameter with its default ("" or 0).
    public MusicTrack(String audioId,
                      String worksId,
                      String worksName,
                      String source,
                      String name,
                      String author,
                      String imageUrl,
                      int position,
                      int duration,
                      int i,
                      DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 384 (128 + 256) keeps all seven strings but forces position and
        // duration to 0, which is how fromJson builds tracks.
        this((i & 1) != 0 ? "" : audioId,
                (i & 2) != 0 ? "" : worksId,
                (i & 4) != 0 ? "" : worksName,
                (i & 8) != 0 ? "" : source,
                (i & 16) != 0 ? "" : name,
                (i & 32) != 0 ? "" : author,
                (i & 64) != 0 ? "" : imageUrl,
                (i & 128) != 0 ? 0 : position,
                (i & 256) != 0 ? 0 : duration);
    }

    /**
     * Parcel.readString can return null, which is turned into "" here.
     */
    private static String readStringOrEmpty(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String string = parcel.readString();
        return string != null ? string : "";
    }

    public final String getAudioId() {
        return this.audioId;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Only audioId is compared, which stays consistent with hashCode for use in hash-based
        // collections.
        return obj != null && (obj instanceof MusicTrack) && Intrinsics.areEqual(((MusicTrack) obj).audioId,
                this.audioId);
    }

    public final String getSource() {
        return this.source;
    }

    public final String getWorksId() {
        return this.worksId;
    }

    public final String getWorksName() {
        return this.worksName;
    }

    @Override
    public int hashCode() {
        return this.audioId.hashCode();
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getBufferPercent() {
        return this.bufferPercent;
    }

    public final void setBufferPercent(int bufferPercent) {
        this.bufferPercent = bufferPercent;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This order must match the reads in the parcel constructor, or fields would shift into
        // each other.
        parcel.writeString(this.audioId);
        parcel.writeString(this.worksId);
        parcel.writeString(this.worksName);
        parcel.writeString(this.source);
        parcel.writeString(this.name);
        parcel.writeString(this.author);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(this.position);
        parcel.writeInt(this.duration);
    }

    public static final class JsonSerializer implements JsonConverter<MusicTrack> {
        @Override
        public Class<MusicTrack> getType() {
            return MusicTrack.class;
        }

        @Override
        public MusicTrack fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            // Each value read here still goes through the main constructor's non-null checks.
            String audioId = JsonFieldUtils.optString(obj, "audioId");
            String worksId = JsonFieldUtils.optString(obj, "worksId");
            String worksName = JsonFieldUtils.optString(obj, "worksName");
            String source = JsonFieldUtils.optString(obj, "source");
            String name = JsonFieldUtils.optString(obj, "name");
            String author = JsonFieldUtils.optString(obj, "author");
            String imageUrl = JsonFieldUtils.optString(obj, "imageUrl");
            // position and duration are not stored in JSON and fall back to 0
            return new MusicTrack(audioId, worksId, worksName, source, name, author, imageUrl, 0, 0, 384, null);
        }

        @Override
        public JsonElement toJson(MusicTrack musicTrack) {
            Intrinsics.checkParameterIsNotNull(musicTrack, "obj");
            JsonObject jsonObject = new JsonObject();
            // These are the same seven keys fromJson reads; position, duration and playback state
            // are left out.
            jsonObject.add("audioId", musicTrack.getAudioId());
            jsonObject.add("worksId", musicTrack.getWorksId());
            jsonObject.add("worksName", musicTrack.getWorksName());
            jsonObject.add("source", musicTrack.getSource());
            jsonObject.add("name", musicTrack.getName());
            jsonObject.add("author", musicTrack.getAuthor());
            jsonObject.add("imageUrl", musicTrack.getImageUrl());
            return jsonObject;
        }
    }

    public static final class Creator implements Parcelable.Creator<MusicTrack> {
        private Creator() {
        }

        /**
         * The marker argument is ignored; this public constructor only lets the CREATOR
         * initializer reach the private one.
         */
        public Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public MusicTrack createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "parcel");
            return new MusicTrack(source);
        }

        @Override
        public MusicTrack[] newArray(int size) {
            // The array starts filled with nulls, as Parcelable.Creator expects.
            return new MusicTrack[size];
        }
    }
}
