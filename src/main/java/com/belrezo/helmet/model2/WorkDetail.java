/*
 * Immutable detail of one work: id, name, author, icon, intro, status, HTML text and its list of
 * AudioInfo clips. toPlayerItems turns the clips into MusicTrack entries for the player, with each
 * entry combining one clip's id, URL, name and duration with the work's id, name, author and icon.
 * The nested adapter parses the clips from an audios array and falls back to an empty list when
 * that array is absent, which keeps the constructor's null check on audios satisfied. equals and
 * hashCode cover every field, including element-wise list equality.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;
import app.json.util.JsonFieldUtils;
import com.belrezo.lib.musicplayer.MusicTrack;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(WorkDetail.WorkDetailJsonAdapter.class)
public final class WorkDetail {
    private final String id;
    private final String name;
    private final String author;
    private final String icon;
    private final String intro;
    private final int status;
    private final String html;
    /**
     * Never null. fromJson substitutes an empty list when the array is absent.
     */
    private final List<AudioInfo> audios;

    public WorkDetail(String id, String name, String author, String icon, String intro, int status, String html, List<AudioInfo> audios) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(icon, "icon");
        Intrinsics.checkParameterIsNotNull(intro, "intro");
        Intrinsics.checkParameterIsNotNull(html, "html");
        Intrinsics.checkParameterIsNotNull(audios, "audios");
        this.id = id;
        this.name = name;
        this.author = author;
        this.icon = icon;
        this.intro = intro;
        this.status = status;
        this.html = html;
        this.audios = audios;
    }


    /**
     * Produces one track per clip, in list order, so an empty audios list gives an empty result.
     * The list is rebuilt on each call.
     */
    public final List<MusicTrack> toPlayerItems() {
        Iterable audioList = (Iterable)this.audios;
        // collectionSizeOrDefault returns the size for a Collection, so the ArrayList is sized
        // exactly to audios. The default 10 would apply only to a non-collection Iterable.
        Collection destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(audioList, 10)));
        Iterator iterator = audioList.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            AudioInfo audio = (AudioInfo)item;
            // The clip supplies id, play URL, name and duration. The work supplies its own id,
            // name, author and icon, so each track carries its parent work.
            MusicTrack track = new MusicTrack(audio.getId(), this.id, this.name, audio.getPlayUrl(), audio.getName(), this.author, this.icon, 0, audio.getDuration(), 128, null);
            destination.add(track);
        }

        // The raw ArrayList holds only MusicTrack objects, so this cast is sound.
        return  (List<MusicTrack>)destination;
    }

    public final List<AudioInfo> getAudios() {
        return audios;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getHtml() {
        return html;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return id;
    }

    public final String getIntro() {
        return intro;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(object instanceof WorkDetail) {
                WorkDetail idaddyWorkDetail = (WorkDetail) object;
                // Comparing audios uses List.equals, which compares clips pairwise through
                // AudioInfo.equals, so list order matters.
                if(Intrinsics.areEqual(this.id, idaddyWorkDetail.id) && Intrinsics.areEqual(this.name, idaddyWorkDetail.name) && Intrinsics.areEqual(this.author, idaddyWorkDetail.author) && Intrinsics.areEqual(this.icon, idaddyWorkDetail.icon) && Intrinsics.areEqual(this.intro, idaddyWorkDetail.intro) && this.status == idaddyWorkDetail.status && Intrinsics.areEqual(this.html, idaddyWorkDetail.html) && Intrinsics.areEqual(this.audios, idaddyWorkDetail.audios)) {
                    return true;
                }
            }

            return false;
        }
    }

    public final int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int audiosHash = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.author;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.icon;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.intro;
        // status is added after the running total is multiplied by 31. The next line multiplies
        // again before adding the html hash, which keeps each field in its own position of the
        // fold.
        result = (result + (value != null ? value.hashCode() : 0)) * 31 + this.status;
        value = this.html;
        result = (result * 31 + (value != null ? value.hashCode() : 0)) * 31;
        List audioList = this.audios;
        if(audioList != null) {
            audiosHash = audioList.hashCode();
        }

        return result + audiosHash;
    }

    @Override
    public String toString() {
        return "WorkDetail(id=" + this.id + ", name=" + this.name + ", author=" + this.author + ", icon=" + this.icon + ", intro=" + this.intro + ", status=" + this.status + ", html=" + this.html + ", audios=" + this.audios + ")";
    }

    public static final class WorkDetailJsonAdapter implements JsonConverter<WorkDetail> {


        @Override
        public Class<WorkDetail> getType() {
            return WorkDetail.class;
        }

        @Override
        public WorkDetail fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            String id = JsonFieldUtils.optString(obj, "id");
            String name = JsonFieldUtils.optString(obj, "name");
            String author = JsonFieldUtils.optString(obj, "author");
            String icon = JsonFieldUtils.optString(obj, "icon");
            String intro = JsonFieldUtils.optString(obj, "intro");
            int status = obj.getInt("status");
            String html = JsonFieldUtils.optString(obj, "html");
            // The array is read as a MessageList. When it is missing, the null branch below
            // replaces it with an empty list.
            MessageList audioArray = JsonFieldUtils.getJsonArray(obj, "audios");
            // Each array element is decoded through AudioInfo's adapter.
            List parsedAudios = audioArray != null ? audioArray.toList(AudioInfo.class) : null;
            List audios = parsedAudios != null ?  parsedAudios : (List) CollectionsKt.emptyList();
            return new WorkDetail(id, name, author, icon, intro, status, html, audios);
        }

        @Override
        public JsonElement toJson(WorkDetail obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            result.add("id", obj.getId());
            result.add("name", obj.getName());
            result.add("author", obj.getAuthor());
            result.add("icon", obj.getIcon());
            result.add("intro", obj.getIntro());
            result.add("status", obj.getStatus());
            result.add("html", obj.getHtml());
            // The list is serialized through the static helper, so each clip goes through
            // AudioInfo's toJson.
            result.add("audios", JsonConverter.toJsonElement(obj.getAudios()));
            return result;
        }
    }
}
