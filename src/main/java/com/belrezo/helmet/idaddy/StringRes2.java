/*
 * Gathers the string ids the idaddy screens show, each field copying one R.string field so callers
 * can read it by a short name. Several R fields are reached through two names, one in camel case
 * and one with underscores, and either name gives the same id. Pointing one alias at another
 * resource leaves its twin on the old one, so edit such pairs together.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Strings of the idaddy screens.
 */
public final class StringRes2 {
    public static final int tab_works = R.string.idaddy_tab_works;
    public static final int tab_mine = R.string.idaddy_tab_mine;
    public static final int network_unavailable = R.string.idaddy_network_unavailable;
    /**
     * Same R field as network_unavailable.
     */
    public static final int noNetwork = R.string.idaddy_network_unavailable;
    public static final int edit_done = R.string.idaddy_edit_done;
    public static final int collection_title = R.string.idaddy_collection_title;
    public static final int recent_play_title = R.string.idaddy_recent_play_title;
    /**
     * Same R field as recent_play_title.
     */
    public static final int recentPlayTitle = R.string.idaddy_recent_play_title;
    public static final int search_keyword_empty = R.string.idaddy_search_keyword_empty;
    /**
     * Also reachable as StringRes.loginTip in this package.
     */
    public static final int idaddy_login_tip = R.string.idaddy_login_tip;
    public static final int idaddy_network_error = R.string.idaddy_network_error;
    public static final int idaddy_work_introduce = R.string.idaddy_work_introduce;
    public static final int idaddy_work_audio_count = R.string.idaddy_work_audio_count;
    public static final int noSongPlaying = R.string.idaddy_no_song_playing;
    public static final int addedSuccess = R.string.idaddy_added_success;
    public static final int deletedSuccess = R.string.idaddy_deleted_success;
    public static final int operationFailed = R.string.idaddy_operation_failed;
    public static final int deleteFailed = R.string.idaddy_delete_failed;
    /**
     * Same R field as deleteFailed.
     */
    public static final int delete_failed = R.string.idaddy_delete_failed;
    public static final int play_list_empty = R.string.idaddy_play_list_empty;
    public static final int noPlayableAudio = R.string.idaddy_no_playable_audio;
    public static final int searchEmptyPrompt = R.string.idaddy_search_empty_prompt;
    public static final int statisticsEditModeTip = R.string.idaddy_statistics_edit_mode_tip;
    /**
     * The four dialog fields below copy four separate R fields: title, content and the two
     * buttons.
     */
    public static final int dialogTitle = R.string.idaddy_dialog_title;
    public static final int dialogContent = R.string.idaddy_dialog_content;
    public static final int dialogNegative = R.string.idaddy_dialog_negative;
    public static final int dialogPositive = R.string.idaddy_dialog_positive;
}
