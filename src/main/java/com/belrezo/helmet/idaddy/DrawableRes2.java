/*
 * Copies idaddy drawable ids from R into int constants, with three ids under two names each.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Drawables of the idaddy rows, the mini player and the title bar.
 */
public final class DrawableRes2 {
    /**
     * audioPlay equals iconPlay, audioStop equals iconPause, and defaultAlbum equals defaultCover.
     */
    public static final int audioPlay = R.drawable.helmet_idaddy_play;
    public static final int audioStop = R.drawable.helmet_idaddy_pause;
    public static final int defaultAlbum = R.drawable.helmet_idaddy_default_cover;
    public static final int defaultCover = R.drawable.helmet_idaddy_default_cover;
    public static final int ic_edit = R.drawable.helmet_idaddy_edit;
    public static final int iconPause = R.drawable.helmet_idaddy_pause;
    public static final int iconPlay = R.drawable.helmet_idaddy_play;
    public static final int workMarked = R.drawable.helmet_idaddy_work_marked;
    public static final int workUnmarked = R.drawable.helmet_idaddy_work_unmarked;
}
