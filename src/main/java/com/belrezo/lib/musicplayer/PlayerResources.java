package com.belrezo.lib.musicplayer;

/**
 * artworkSize is the dimension helmet_player_artwork_size: the size at which the player
 * service loads track artwork for the media session and the notification.
 */
public final class PlayerResources {
    public static final int artworkSize = com.belrezo.helmet.R.dimen.helmet_player_artwork_size;
}
