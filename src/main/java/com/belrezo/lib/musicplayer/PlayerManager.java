/*
 * Keeps one shared playlist, a cursor into it and a play mode in static fields. Loading the class
 * restores the playlist from a JSON file in the player directory and the mode from preferences.
 * setPlaylist replaces the list, resets the cursor and writes the file. selectById, getFirst,
 * getNext and getPrevious move the cursor: outside RANDOM the last two wrap at the ends, and in
 * RANDOM they pick a new random index.
 */
package com.belrezo.lib.musicplayer;

import app.json.core.api.MessageList;
import app.util.AppDirectories;
import app.util.AppLog;
import app.util.SpUtils;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonUtils;
import com.belrezo.lib.musicplayer.model.PlayMode;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.text.Charsets;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayerManager {
    public final static PlayerManager instance = new PlayerManager();
    private static final ArrayList<MusicTrack> playlist = new ArrayList<>();
    /**
     * Cursor into playlist; -1 means no current track, so getNext and getPrevious start afresh at
     * 0, or at a random index in RANDOM.
     */
    private static int currentIndex = -1;
    private static final Random random = RandomKt.Random(System.currentTimeMillis());
    private static PlayMode playMode;

    static {
        // Runs after the field initializers above it, so playlist already exists when loadPlaylist
        // fills it.
        instance.loadPlaylist();
        // A missing preference yields ORDER's id, and an unknown stored id gives null, so ORDER is
        // used then too.
        PlayMode savedMode = PlayMode.Companion.fromId(SpUtils.instance.getInt("player.playMode", PlayMode.ORDER.getId()));
        playMode = savedMode != null ? savedMode : PlayMode.ORDER;
    }

    private PlayerManager() {

    }

    private final void loadPlaylist() {
        try {
            File dir = AppDirectories.INSTANCE.getDir("player/");
            File file = new File(dir, PlayerManager.instance.getClass().getSimpleName());
            if (file.isFile()) {
                MessageList array = JsonUtils.parseJsonArray(FilesKt.readText(file, Charsets.UTF_8));
                if (array != null) {
                    List list = JsonArrayUtils.toListSafety(array, MusicTrack.class);
                    if (list != null) {
                        playlist.addAll(list);
                    }
                }
            }
        } catch (Throwable e) {
            // Unreadable or malformed data is logged and the playlist stays empty, since addAll is
            // the last step.
            AppLog.errorFromThrowable("MusicPlayer", e);
        }
    }

    private final void savePlaylist() {
        try {
            File dir = AppDirectories.INSTANCE.getDir("player/");
            dir.mkdirs();
            FilesKt.writeText(new File(dir, PlayerManager.instance.getClass().getSimpleName()), JsonUtils.toJsonString(playlist), Charsets.UTF_8);
        } catch (Throwable e) {
            AppLog.errorFromThrowable("MusicPlayer", e);
        }
    }

    /**
     * Compares by audioId rather than object identity and returns the first matching position, or
     * -1.
     */
    public final int indexOfAudio(MusicTrack audioInfo) {
        int index = 0;
        for (Object obj : playlist) {
            if (Intrinsics.areEqual(((MusicTrack) obj).getAudioId(), audioInfo.getAudioId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private final int nextRandomIndex() {
        // With one track the only index equals the current one, so the loop below could never end;
        // 0 or 1 tracks return 0 without drawing.
        if (playlist.size() <= 1) {
            return 0;
        }
        // draw until the index differs from the current one
        int index;
        do {
            index = random.nextInt(playlist.size());
        } while (index == currentIndex);
        return index;
    }

    public final ArrayList<MusicTrack> getPlaylist() {
        return new ArrayList<>(playlist);
    }

    public final int getPlaylistSize() {
        return playlist.size();
    }

    public final int getPlayMode() {
        return playMode.getId();
    }

    public final MusicTrack getNext(MusicTrack lastPlayed) {
        if (playlist.isEmpty()) {
            return null;
        }
        if (lastPlayed != null) {
            // Found with MusicTrack equality; if absent the cursor becomes -1 and the next step
            // starts over.
            currentIndex = playlist.indexOf(lastPlayed);
        }
        // In ORDER and REPEAT with 3 tracks, index 2 wraps to 0 and index 0 moves to 1; RANDOM
        // draws a new index either way.
        currentIndex = currentIndex == -1 ? playMode == PlayMode.RANDOM ? nextRandomIndex() : 0 : playMode == PlayMode.RANDOM ? nextRandomIndex() : currentIndex + 1 < playlist.size() ? currentIndex + 1 : 0;
        return playlist.get(currentIndex);
    }

    /**
     * The first track becomes the current position; null on an empty list.
     */
    public final MusicTrack getFirst() {
        if (playlist.isEmpty()) {
            return null;
        }
        currentIndex = 0;
        return playlist.get(0);
    }

    /**
     * getNext and getPrevious step through REPEAT as in ORDER; only this method and getPlayMode
     * tell the two apart.
     */
    public final boolean isRepeat() {
        return playMode == PlayMode.REPEAT;
    }

    /**
     * When bit 0 of mask is set, the track argument is replaced by null. marker is ignored.
     */
    public static MusicTrack getNext$default(PlayerManager playerManager, MusicTrack musicTrack, int mask, Object marker) {
        if ((mask & 1) != 0) {
            musicTrack = null;
        }
        return playerManager.getNext(musicTrack);
    }

    public final MusicTrack getPrevious(MusicTrack lastPlayed) {
        if (playlist.isEmpty()) {
            return null;
        }
        if (lastPlayed != null) {
            currentIndex = indexOfAudio(lastPlayed);
        }
        // Here the position comes from audioId; with 3 tracks outside RANDOM, index 0 wraps back
        // to 2 and index 2 moves to 1.
        currentIndex = currentIndex == -1 ? playMode == PlayMode.RANDOM ? nextRandomIndex() : 0 : playMode == PlayMode.RANDOM ? nextRandomIndex() : currentIndex - 1 < 0 ? playlist.size() - 1 : currentIndex - 1;
        return playlist.get(currentIndex);
    }

    public final void setPlaylist(List<MusicTrack> resultList) {
        playlist.clear();
        currentIndex = -1;
        if (resultList != null) {
            // A null list empties the playlist in memory but writes nothing, so the earlier saved
            // file remains.
            playlist.addAll(resultList);
            savePlaylist();
        }
    }

    /**
     * Makes the first track with this audioId current; with no match it returns null and leaves
     * the cursor alone.
     */
    public final MusicTrack selectById(String audioId) {
        int index = -1;
        int i = 0;
        Iterator<MusicTrack> it = playlist.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (Intrinsics.areEqual(it.next().getAudioId(), audioId)) {
                index = i;
                break;
            }
            i++;
        }
        if (index > -1) {
            currentIndex = index;
            return playlist.get(index);
        }
        return null;
    }

    /**
     * mode is a PlayMode id such as 201; an unknown id is logged and changes neither mode nor
     * preference.
     */
    public final void setPlayMode(int mode) {
        PlayMode newMode = PlayMode.Companion.fromId(mode);
        if (newMode != null) {
            playMode = newMode;
            SpUtils.instance.putInt("player.playMode", mode);
            return;
        }
        AppLog.error("MusicPlayer", "not support play mode:" + mode);
    }
}
