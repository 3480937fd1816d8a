/*
 * Collects the layout ids of the main, topic, OTA, app info and connect prompt screens, together
 * with their fragments and list rows, each copied from one R.layout field. The package
 * com.belrezo.helmet.resourceids has a class with the same simple name that holds other layouts,
 * so check the import when adding a use.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Layout resource ids of the app screens, taken from R.
 */
public final class LayoutIds2 {
    /**
     * Same R field as layoutBottomTabItem, so both names give one id.
     */
    public static final int bottom_tab_item = R.layout.helmet_bottom_tab_item;
    public static final int helmet_fragment_skill = R.layout.helmet_fragment_skill;
    public static final int helmet_fragment_video_topic = R.layout.helmet_fragment_video_topic;
    public static final int helmet_item_general_topic_introduce = R.layout.helmet_item_general_topic_introduce;
    public static final int helmet_item_general_topic_skill = R.layout.helmet_item_general_topic_skill;
    public static final int helmet_item_general_topic_title = R.layout.helmet_item_general_topic_title;
    public static final int helmet_item_skill = R.layout.helmet_item_skill;
    public static final int helmet_item_tel_num = R.layout.helmet_item_tel_num;
    public static final int helmet_list_skill = R.layout.helmet_list_skill;
    /**
     * The helmet_ prefixed fields keep their R names, while the layout prefixed fields further
     * down rename theirs.
     */
    public static final int helmet_media_controller = R.layout.helmet_media_controller;
    public static final int helmet_speech_dialog = R.layout.helmet_speech_dialog;
    public static final int helmet_status_banner_view = R.layout.helmet_status_banner_view;
    public static final int layoutAppInfo = R.layout.helmet_activity_app_info;
    public static final int layoutBannerEmptyView = R.layout.helmet_banner_empty_view;
    public static final int layoutBottomTabItem = R.layout.helmet_bottom_tab_item;
    public static final int layoutConnectPrompt = R.layout.helmet_activity_connect_prompt;
    /**
     * Not the same as Layouts.helmet_dialog_ota_success, which copies a separate R field.
     */
    public static final int layoutDialogOtaResult = R.layout.helmet_dialog_ota_result;
    /**
     * Its name matches the HelmetDialogSelectTelNumBinding that SelectTelDialog inflates, and
     * helmet_item_tel_num matches that dialog's row binding.
     */
    public static final int layoutDialogSelectTelNum = R.layout.helmet_dialog_select_tel_num;
    public static final int layoutFragmentGeneralTopic = R.layout.helmet_fragment_general_topic;
    public static final int layoutFragmentH5Topic = R.layout.helmet_fragment_h5_topic;
    public static final int layoutFragmentHome = R.layout.helmet_fragment_home;
    public static final int layoutFragmentImageTopic = R.layout.helmet_fragment_image_topic;
    public static final int layoutMain = R.layout.helmet_activity_main;
    public static final int layoutOtaUpdate = R.layout.helmet_activity_ota_update;
    public static final int layoutTopic = R.layout.helmet_activity_topic;
}
