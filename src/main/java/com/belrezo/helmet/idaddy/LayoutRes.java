/*
 * Copies the idaddy R.layout ids into int constants, sorted by name: six activity layouts, one
 * dialog, seven fragment layouts, and then the row and part layouts for audio, home modules, load
 * more, the player controller, search, statistics and work info.
 */
package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Layouts of the idaddy screens, each field named as its layout; the last two are named for the
 * view and the state that inflate them.
 */
public final class LayoutRes {
    public static final int helmet_idaddy_activity_base = R.layout.helmet_idaddy_activity_base;
    public static final int helmet_idaddy_activity_home = R.layout.helmet_idaddy_activity_home;
    public static final int helmet_idaddy_activity_list = R.layout.helmet_idaddy_activity_list;
    public static final int helmet_idaddy_activity_player = R.layout.helmet_idaddy_activity_player;
    public static final int helmet_idaddy_activity_search = R.layout.helmet_idaddy_activity_search;
    public static final int helmet_idaddy_activity_work_info = R.layout.helmet_idaddy_activity_work_info;
    public static final int helmet_idaddy_audio_item = R.layout.helmet_idaddy_audio_item;
    /**
     * The only dialog layout here, for the play list.
     */
    public static final int helmet_idaddy_dialog_play_list = R.layout.helmet_idaddy_dialog_play_list;
    /**
     * Seven fragment layouts follow, audio_list through statistics_list.
     */
    public static final int helmet_idaddy_fragment_audio_list = R.layout.helmet_idaddy_fragment_audio_list;
    public static final int helmet_idaddy_fragment_home = R.layout.helmet_idaddy_fragment_home;
    public static final int helmet_idaddy_fragment_list = R.layout.helmet_idaddy_fragment_list;
    public static final int helmet_idaddy_fragment_mine = R.layout.helmet_idaddy_fragment_mine;
    public static final int helmet_idaddy_fragment_search_history = R.layout.helmet_idaddy_fragment_search_history;
    public static final int helmet_idaddy_fragment_statistics = R.layout.helmet_idaddy_fragment_statistics;
    public static final int helmet_idaddy_fragment_statistics_list = R.layout.helmet_idaddy_fragment_statistics_list;
    public static final int helmet_idaddy_general_item = R.layout.helmet_idaddy_general_item;
    public static final int helmet_idaddy_home_item_title = R.layout.helmet_idaddy_home_item_title;
    public static final int helmet_idaddy_home_module_item = R.layout.helmet_idaddy_home_module_item;
    public static final int helmet_idaddy_home_module_sub_item = R.layout.helmet_idaddy_home_module_sub_item;
    public static final int helmet_idaddy_load_more_item = R.layout.helmet_idaddy_load_more_item;
    public static final int helmet_idaddy_player_controller = R.layout.helmet_idaddy_player_controller;
    public static final int helmet_idaddy_search_empty = R.layout.helmet_idaddy_search_empty;
    public static final int helmet_idaddy_special_item = R.layout.helmet_idaddy_special_item;
    public static final int helmet_idaddy_statistics_list_item = R.layout.helmet_idaddy_statistics_list_item;
    public static final int helmet_idaddy_statistics_mark_item = R.layout.helmet_idaddy_statistics_mark_item;
    public static final int helmet_idaddy_statistics_play_item = R.layout.helmet_idaddy_statistics_play_item;
    public static final int helmet_idaddy_work_audio_item = R.layout.helmet_idaddy_work_audio_item;
    /**
     * Each of the four work_info layouts has its own id; sub_item is also exposed as
     * tabLinearLayout below.
     */
    public static final int helmet_idaddy_work_info_detail_item = R.layout.helmet_idaddy_work_info_detail_item;
    public static final int helmet_idaddy_work_info_detail_webview = R.layout.helmet_idaddy_work_info_detail_webview;
    public static final int helmet_idaddy_work_info_introduce_item = R.layout.helmet_idaddy_work_info_introduce_item;
    public static final int helmet_idaddy_work_info_sub_item = R.layout.helmet_idaddy_work_info_sub_item;

    /**
     * Same id as helmet_idaddy_work_info_sub_item, so inflating either name gives the same layout.
     */
    public static final int tabLinearLayout = R.layout.helmet_idaddy_work_info_sub_item;
    /**
     * The only field here whose layout, helmet_idaddy_statistics_error, has no field of its own
     * name.
     */
    public static final int statisticsError = R.layout.helmet_idaddy_statistics_error;
}
