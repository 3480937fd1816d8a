package com.belrezo.lib.musicplayer;

/**
 * The resource id is kept as a literal, so it must equal the generated id.
 */
public final class PlayerResources {
    public static final int placeholderRes = 2131165360;
}
