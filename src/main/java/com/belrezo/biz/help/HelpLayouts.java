/*
 * Holds four layout resource ids for the help screens as static ints. They are copied from the
 * generated R class once, when HelpLayouts is first loaded.
 */
package com.belrezo.biz.help;

import com.belrezo.helmet.R;

/**
 * 布局资源 ID
 */
public final class HelpLayouts {

    public static final int helpActivity;

    public static final int baseDescItem;

    public static final int qrcodeDialog;

    public static final int videoItem;

    static {
        helpActivity = R.layout.helmet_help_activity;
        baseDescItem = R.layout.helmet_help_base_desc_item;
        qrcodeDialog = R.layout.helmet_help_qrcode_dialog;
        videoItem = R.layout.helmet_help_video_item;
    }

}
