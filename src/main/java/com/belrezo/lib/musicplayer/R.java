package com.belrezo.lib.musicplayer;

/**
 * The app resources that the music player service names through R.
 */
public final class R {
    public static final class drawable {
        public static final int ic_placeholder = com.belrezo.helmet.R.drawable.helmet_player_ic_placeholder;
        public static final int ic_notification = com.belrezo.helmet.R.drawable.helmet_player_ic_notification;
        public static final int ic_play = com.belrezo.helmet.R.drawable.helmet_player_ic_play;
        public static final int ic_pause = com.belrezo.helmet.R.drawable.helmet_player_ic_pause;
        public static final int ic_prev = com.belrezo.helmet.R.drawable.helmet_player_ic_prev;
        public static final int ic_next = com.belrezo.helmet.R.drawable.helmet_player_ic_next;
    }
}
