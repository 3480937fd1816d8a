package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Layouts of the idaddy screens. The letters follow the alphabetical order of the layout names.
 */
public final class LayoutRes {
    public static final int a = R.layout.helmet_idaddy_activity_base;
    public static final int b = R.layout.helmet_idaddy_activity_home;
    public static final int c = R.layout.helmet_idaddy_activity_list;
    public static final int d = R.layout.helmet_idaddy_activity_player;
    public static final int e = R.layout.helmet_idaddy_activity_search;
    public static final int f = R.layout.helmet_idaddy_activity_work_info;
    public static final int g = R.layout.helmet_idaddy_audio_item;
    public static final int h = R.layout.helmet_idaddy_dialog_play_list;
    public static final int i = R.layout.helmet_idaddy_fragment_audio_list;
    public static final int j = R.layout.helmet_idaddy_fragment_home;
    public static final int k = R.layout.helmet_idaddy_fragment_list;
    public static final int l = R.layout.helmet_idaddy_fragment_mine;
    public static final int m = R.layout.helmet_idaddy_fragment_search_history;
    public static final int n = R.layout.helmet_idaddy_fragment_statistics;
    public static final int o = R.layout.helmet_idaddy_fragment_statistics_list;
    public static final int p = R.layout.helmet_idaddy_general_item;
    public static final int q = R.layout.helmet_idaddy_home_item_title;
    public static final int r = R.layout.helmet_idaddy_home_module_item;
    public static final int s = R.layout.helmet_idaddy_home_module_sub_item;
    public static final int t = R.layout.helmet_idaddy_load_more_item;
    public static final int u = R.layout.helmet_idaddy_player_controller;
    public static final int v = R.layout.helmet_idaddy_search_empty;
    public static final int w = R.layout.helmet_idaddy_special_item;
    public static final int x = R.layout.helmet_idaddy_statistics_list_item;
    public static final int y = R.layout.helmet_idaddy_statistics_mark_item;
    public static final int z = R.layout.helmet_idaddy_statistics_play_item;
    public static final int A = R.layout.helmet_idaddy_work_audio_item;
    public static final int B = R.layout.helmet_idaddy_work_info_detail_item;
    public static final int C = R.layout.helmet_idaddy_work_info_detail_webview;
    public static final int D = R.layout.helmet_idaddy_work_info_introduce_item;
    public static final int E = R.layout.helmet_idaddy_work_info_sub_item;

    public static final int helmet_idaddy_activity_base = R.layout.helmet_idaddy_activity_base;
    public static final int helmet_idaddy_activity_home = R.layout.helmet_idaddy_activity_home;
    public static final int helmet_idaddy_activity_list = R.layout.helmet_idaddy_activity_list;
    public static final int helmet_idaddy_activity_player = R.layout.helmet_idaddy_activity_player;
    public static final int helmet_idaddy_activity_search = R.layout.helmet_idaddy_activity_search;
    public static final int helmet_idaddy_activity_work_info = R.layout.helmet_idaddy_activity_work_info;
    public static final int helmet_idaddy_audio_item = R.layout.helmet_idaddy_audio_item;
    public static final int helmet_idaddy_dialog_play_list = R.layout.helmet_idaddy_dialog_play_list;
    public static final int helmet_idaddy_fragment_audio_list = R.layout.helmet_idaddy_fragment_audio_list;
    public static final int helmet_idaddy_statistics_play_item = R.layout.helmet_idaddy_statistics_play_item;
    public static final int helmet_idaddy_work_audio_item = R.layout.helmet_idaddy_work_audio_item;
    public static final int helmet_idaddy_work_info_detail_item = R.layout.helmet_idaddy_work_info_detail_item;
    public static final int helmet_idaddy_work_info_detail_webview = R.layout.helmet_idaddy_work_info_detail_webview;
    public static final int helmet_idaddy_work_info_introduce_item = R.layout.helmet_idaddy_work_info_introduce_item;
    public static final int helmet_idaddy_work_info_sub_item = R.layout.helmet_idaddy_work_info_sub_item;

    public static final int tabLinearLayout = R.layout.helmet_idaddy_work_info_sub_item;
    public static final int statisticsError = R.layout.helmet_idaddy_statistics_error;
}
