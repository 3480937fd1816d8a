/*
 * Gathers view id ints under two schemes. The ID_ fields hold literal values written into this
 * class, and the named fields point at R.id entries, so only the named ones follow R when it is
 * regenerated. Every field is a public static final int; when the initializer is a constant, Java
 * inlines it into callers, so a changed value needs those callers recompiled. Nothing here checks
 * that the values are distinct.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

public final class ViewIds {
  /**
   * The literals follow no order that any code here relies on; if two of them, or a literal and an
   * R.id-backed field, hold the same value, they cannot both be case labels in one switch.
   */
  public static final int ID_7F0900C0 = 2131296448;

  public static final int ID_7F0901DB = 2131296731;

  public static final int ID_7F0900C3 = 2131296451;

  public static final int ID_7F0901DC = 2131296732;

  public static final int ID_7F0900C4 = 2131296452;

  public static final int ID_7F0901DD = 2131296733;

  public static final int ID_7F0900C5 = 2131296453;

  public static final int ID_7F0901DE = 2131296734;

  public static final int ID_7F0900C6 = 2131296454;

  public static final int ID_7F0901DF = 2131296735;

  public static final int ID_7F0900C7 = 2131296455;

  public static final int ID_7F0901E0 = 2131296736;

  public static final int ID_7F0900C8 = 2131296456;

  public static final int ID_7F0901E1 = 2131296737;

  public static final int ID_7F0900CC = 2131296460;

  public static final int ID_7F0901E2 = 2131296738;

  public static final int ID_7F0900CD = 2131296461;

  public static final int ID_7F0901E3 = 2131296739;

  public static final int ID_7F0900CE = 2131296462;

  public static final int ID_7F0901E4 = 2131296740;

  public static final int ID_7F0900D1 = 2131296465;

  public static final int ID_7F0901E5 = 2131296741;

  public static final int ID_7F0900D5 = 2131296469;

  public static final int ID_7F0901E6 = 2131296742;

  public static final int ID_7F0900DD = 2131296477;

  public static final int ID_7F0901E9 = 2131296745;

  public static final int ID_7F0900DE = 2131296478;

  public static final int ID_7F0901EA = 2131296746;

  public static final int ID_7F0900DF = 2131296479;

  public static final int ID_7F0901EB = 2131296747;

  public static final int ID_7F0900EA = 2131296490;

  public static final int ID_7F0901F7 = 2131296759;

  public static final int ID_7F0900EB = 2131296491;

  public static final int ID_7F0901F9 = 2131296761;

  public static final int ID_7F0900FA = 2131296506;

  public static final int ID_7F090201 = 2131296769;

  public static final int ID_7F090100 = 2131296512;

  public static final int ID_7F090205 = 2131296773;

  public static final int ID_7F090107 = 2131296519;

  public static final int ID_7F090207 = 2131296775;

  public static final int ID_7F09010A = 2131296522;

  public static final int ID_7F090208 = 2131296776;

  public static final int ID_7F09010C = 2131296524;

  public static final int ID_7F090209 = 2131296777;

  public static final int ID_7F090118 = 2131296536;

  public static final int ID_7F09020A = 2131296778;

  public static final int ID_7F09011A = 2131296538;

  public static final int ID_7F09020B = 2131296779;

  public static final int ID_7F09011B = 2131296539;

  public static final int ID_7F09020C = 2131296780;

  public static final int ID_7F09011C = 2131296540;

  public static final int ID_7F09020E = 2131296782;

  public static final int ID_7F09004A = 2131296330;

  public static final int ID_7F090122 = 2131296546;

  public static final int ID_7F090218 = 2131296792;

  public static final int ID_7F090051 = 2131296337;

  public static final int ID_7F090124 = 2131296548;

  public static final int ID_7F09021F = 2131296799;

  public static final int ID_7F090052 = 2131296338;

  public static final int ID_7F090129 = 2131296553;

  public static final int ID_7F090220 = 2131296800;

  public static final int ID_7F090053 = 2131296339;

  public static final int ID_7F09012C = 2131296556;

  public static final int ID_7F09022A = 2131296810;

  public static final int ID_7F090054 = 2131296340;

  public static final int ID_7F09012D = 2131296557;

  public static final int ID_7F09022C = 2131296812;

  public static final int ID_7F090056 = 2131296342;

  public static final int ID_7F09012E = 2131296558;

  public static final int ID_7F09022D = 2131296813;

  public static final int ID_7F09005A = 2131296346;

  public static final int ID_7F090132 = 2131296562;

  public static final int ID_7F09022E = 2131296814;

  public static final int ID_7F09006B = 2131296363;

  public static final int ID_7F090154 = 2131296596;

  public static final int ID_7F09022F = 2131296815;

  public static final int ID_7F09006D = 2131296365;

  public static final int ID_7F090157 = 2131296599;

  public static final int ID_7F090235 = 2131296821;

  public static final int ID_7F090074 = 2131296372;

  public static final int ID_7F090158 = 2131296600;

  public static final int ID_7F090236 = 2131296822;

  public static final int ID_7F090075 = 2131296373;

  public static final int ID_7F090159 = 2131296601;

  public static final int ID_7F090237 = 2131296823;

  public static final int ID_7F090076 = 2131296374;

  public static final int ID_7F090168 = 2131296616;

  public static final int ID_7F090238 = 2131296824;

  public static final int ID_7F090080 = 2131296384;

  public static final int ID_7F090176 = 2131296630;

  public static final int ID_7F09008B = 2131296395;

  public static final int ID_7F090196 = 2131296662;

  public static final int ID_7F090093 = 2131296403;

  public static final int ID_7F090197 = 2131296663;

  public static final int ID_7F090094 = 2131296404;

  public static final int ID_7F090198 = 2131296664;

  public static final int ID_7F090095 = 2131296405;

  public static final int ID_7F0901AF = 2131296687;

  public static final int ID_7F090096 = 2131296406;

  public static final int ID_7F0901B0 = 2131296688;

  public static final int ID_7F090097 = 2131296407;

  public static final int ID_7F0901B1 = 2131296689;

  public static final int ID_7F090098 = 2131296408;

  public static final int ID_7F0901C6 = 2131296710;

  public static final int ID_7F0900A8 = 2131296424;

  public static final int ID_7F0901C7 = 2131296711;

  public static final int ID_7F0900A9 = 2131296425;

  public static final int ID_7F0901C8 = 2131296712;

  public static final int ID_7F0900AF = 2131296431;

  public static final int ID_7F0901D7 = 2131296727;

  public static final int ID_7F0900BC = 2131296444;

  public static final int ID_7F0901D8 = 2131296728;

  public static final int ID_7F0900BD = 2131296445;

  public static final int ID_7F0901D9 = 2131296729;

  public static final int ID_7F0900BE = 2131296446;

  public static final int ID_7F0901DA = 2131296730;

    /**
     * From here on, each name matches its R.id field except the two aliases below; renaming a
     * field here does not rename the id in the layout.
     */
    public static final int appDownloadTips = R.id.appDownloadTips;
    public static final int banner_image = R.id.banner_image;
    public static final int battery = R.id.battery;
    public static final int batteryTv = R.id.batteryTv;
    public static final int batteryView = R.id.batteryView;
    public static final int blackout = R.id.blackout;
    public static final int bottomTab = R.id.bottomTab;
    public static final int btnNewConnect = R.id.btnNewConnect;
    public static final int btnOtaUpdate = R.id.btnOtaUpdate;
    public static final int btnSetting = R.id.btnSetting;
    public static final int btnSkipLogin = R.id.btnSkipLogin;
    public static final int btnUpdate = R.id.btnUpdate;
    public static final int ckNoPrompt = R.id.ckNoPrompt;
    public static final int contentViewPager = R.id.contentViewPager;
    public static final int deviceConnect = R.id.deviceConnect;
    public static final int deviceConnecting = R.id.deviceConnecting;
    public static final int deviceConnection = R.id.deviceConnection;
    public static final int deviceInfo = R.id.deviceInfo;
    public static final int deviceMark = R.id.deviceMark;
    public static final int deviceModel = R.id.deviceModel;
    public static final int emptyRetryView = R.id.emptyRetryView;
    public static final int empty_image = R.id.empty_image;
    public static final int errorView = R.id.errorView;
    public static final int firmware = R.id.firmware;
    public static final int firmwareNew = R.id.firmwareNew;
    public static final int firmwareNoNew = R.id.firmwareNoNew;
    public static final int flHelmetLogo = R.id.flHelmetLogo;
    public static final int fragmentContainer = R.id.fragmentContainer;
    /**
     * These four share their names with the binding fields that GeneralTopicFragment reads for its
     * back button, skill list, title text and title background.
     */
    public static final int generalTopicBack = R.id.generalTopicBack;
    public static final int generalTopicSkillRecv = R.id.generalTopicSkillRecv;
    public static final int generalTopicTitle = R.id.generalTopicTitle;
    public static final int generalTopicTitleBg = R.id.generalTopicTitleBg;
    public static final int general_topic_image = R.id.general_topic_image;
    public static final int general_topic_introduce = R.id.general_topic_introduce;
    public static final int h5TopicBack = R.id.h5TopicBack;
    public static final int h5TopicImage = R.id.h5TopicImage;
    public static final int h5TopicTitle = R.id.h5TopicTitle;
    public static final int helmetImg = R.id.helmetImg;
    public static final int iat_tv = R.id.iat_tv;
    public static final int imageTopicBack = R.id.imageTopicBack;
    public static final int imageTopicTitle = R.id.imageTopicTitle;
    public static final int img_banner = R.id.img_banner;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_close_prompt = R.id.iv_close_prompt;
    public static final int iv_play = R.id.iv_play;
    public static final int layout_banner = R.id.layout_banner;
    public static final int layout_prompt = R.id.layout_prompt;
    public static final int layout_skill = R.id.layout_skill;
    public static final int light = R.id.light;
    public static final int llFirmwareNew = R.id.llFirmwareNew;
    public static final int llUpdateInfo = R.id.llUpdateInfo;
    public static final int ll_index = R.id.ll_index;
    public static final int ll_multi_result = R.id.ll_multi_result;
    public static final int ll_normal_view = R.id.ll_normal_view;
    public static final int ll_skill_tips = R.id.ll_skill_tips;
    public static final int logUpload = R.id.logUpload;
    public static final int marketEntrance = R.id.marketEntrance;
    public static final int marketHide = R.id.marketHide;
    public static final int marketLayout = R.id.marketLayout;
    public static final int mediacontroller_progress = R.id.mediacontroller_progress;
    public static final int orientation_change = R.id.orientation_change;
    public static final int pause = R.id.pause;
    public static final int pb = R.id.pb;
    public static final int pendingConnection = R.id.pendingConnection;
    public static final int recv_list = R.id.recv_list;
    public static final int rv = R.id.rv;
    public static final int skill_layout = R.id.skill_layout;
    public static final int skill_name = R.id.skill_name;
    public static final int skill_rv = R.id.skill_rv;
    /**
     * tabItemImg and tabItemTv can each also be reached under a second name below.
     */
    public static final int tabItemImg = R.id.tabItemImg;
    public static final int tabItemTv = R.id.tabItemTv;
    /**
     * tab_item_img and tab_item_tv reuse R.id.tabItemImg and R.id.tabItemTv instead of having ids
     * of their own, so each pair holds one value and matching on either name finds the same view.
     */
    public static final int tab_item_img = R.id.tabItemImg;
    public static final int tab_item_tv = R.id.tabItemTv;
    public static final int tab_layout = R.id.tab_layout;
    public static final int time = R.id.time;
    public static final int timeView = R.id.timeView;
    public static final int time_current = R.id.time_current;
    public static final int topicBack = R.id.topicBack;
    public static final int topicBackLayout = R.id.topicBackLayout;
    public static final int topicContainer = R.id.topicContainer;
    public static final int topicLayout = R.id.topicLayout;
    public static final int topic_introduce_item = R.id.topic_introduce_item;
    public static final int topic_play_iv = R.id.topic_play_iv;
    public static final int topic_skill_item = R.id.topic_skill_item;
    public static final int topic_skill_name = R.id.topic_skill_name;
    public static final int topic_title_item = R.id.topic_title_item;
    public static final int topic_title_iv = R.id.topic_title_iv;
    public static final int topic_title_name = R.id.topic_title_name;
    public static final int topic_video_content_layout = R.id.topic_video_content_layout;
    public static final int topic_video_image = R.id.topic_video_image;
    public static final int topic_video_load = R.id.topic_video_load;
    public static final int topic_video_play = R.id.topic_video_play;
    public static final int topic_video_view = R.id.topic_video_view;
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int tvCurrentBattery = R.id.tvCurrentBattery;
    public static final int tvCurrentVersion = R.id.tvCurrentVersion;
    public static final int tvNewConnect = R.id.tvNewConnect;
    public static final int tvNewNote = R.id.tvNewNote;
    public static final int tvNewSize = R.id.tvNewSize;
    public static final int tvNewTime = R.id.tvNewTime;
    public static final int tvNewVersion = R.id.tvNewVersion;
    public static final int tvOtaResult = R.id.tvOtaResult;
    public static final int tvOtaTips = R.id.tvOtaTips;
    public static final int tvUpdateInfo = R.id.tvUpdateInfo;
    public static final int tvUpdateTitle = R.id.tvUpdateTitle;
    public static final int tv_index = R.id.tv_index;
    public static final int tv_multi_answer = R.id.tv_multi_answer;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_phone_number = R.id.tv_phone_number;
    public static final int tv_skill_tips = R.id.tv_skill_tips;
    public static final int versionTv = R.id.versionTv;
    public static final int video_topic_back = R.id.video_topic_back;
    public static final int video_topic_title = R.id.video_topic_title;
    public static final int video_topic_title_layout = R.id.video_topic_title_layout;
    public static final int view_pager = R.id.view_pager;
    public static final int volumeTv = R.id.volumeTv;
    public static final int volumeView = R.id.volumeView;
    public static final int wave_line_view = R.id.wave_line_view;
    /**
     * These fields resolve through R, so removing an id from the resources makes this class fail
     * to compile instead of keeping an old value.
     */
    public static final int webView = R.id.webView;
}
