/*
 * Names the playback event kinds: error, buffering progress, next-track requests, end and start.
 */
package com.belrezo.lib.musicplayer.model;

public enum PlayerEvent {
    ERROR,
    NEED_PLAY_NEXT,
    NEED_PRELOAD_NEXT,
    BUFFER_PERCENT,
    PLAY_END,
    START
}
