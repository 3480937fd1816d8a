/*
 * Copies from R the view ids of the help centre layouts, so help code refers to them through one
 * class. Most fields rename snake_case ids to camelCase, such as tabLayout for R.id.tab_layout,
 * while llContent keeps its id as it stands.
 */
package com.belrezo.biz.help;

import com.belrezo.helmet.R;

/**
 * View ids of the help centre layouts, taken from R.
 */
public final class ViewIds {
    public static final int llContent = R.id.llContent;
    public static final int tabLayout = R.id.tab_layout;
    public static final int viewPager = R.id.view_pager;
    public static final int qrWechatGroupLayout = R.id.qr_wechat_group_layout;
    public static final int qrWechatGroup = R.id.qr_wechat_group;
    public static final int tvName = R.id.tv_name;
    public static final int ivRight = R.id.iv_right;
    public static final int line = R.id.line;
    public static final int layoutContainer = R.id.layout_container;
    public static final int layoutQrcode = R.id.layout_qrcode;
    public static final int ivQrcode = R.id.iv_qrcode;
    public static final int ivCover = R.id.iv_cover;
}
