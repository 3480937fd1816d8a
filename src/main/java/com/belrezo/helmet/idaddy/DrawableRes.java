/*
 * Copies the idaddy player drawable ids from R into int constants; several match DrawableRes2
 * fields.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Drawables of the player screens; playIcon and placeholderIcon keep the ids of Drawables.
 */
public final class DrawableRes {
    public static final int likedIcon = R.drawable.helmet_idaddy_liked;
    public static final int unlikedIcon = R.drawable.helmet_idaddy_unliked;
    public static final int defaultCover = R.drawable.helmet_idaddy_default_cover;
    public static final int orderIcon = R.drawable.helmet_idaddy_mode_order;
    public static final int randomIcon = R.drawable.helmet_idaddy_mode_random;
    public static final int repeatIcon = R.drawable.helmet_idaddy_mode_repeat;
    public static final int pauseIcon = R.drawable.helmet_idaddy_pause;
    /**
     * playIcon, pauseIcon and defaultCover hold the same ids as DrawableRes2's iconPlay, iconPause
     * and defaultCover.
     */
    public static final int playIcon = R.drawable.helmet_idaddy_play;
    public static final int placeholderIcon = R.drawable.helmet_idaddy_placeholder;
}
