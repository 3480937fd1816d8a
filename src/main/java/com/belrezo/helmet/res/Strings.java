/*
 * Holds string ids of the home screen: battery and volume values, connect timeout and disconnect
 * text, guide steps and the market tip dialog, each copied from one R.string field whose name is
 * the field's own. A class com.belrezo.helmet.resources.Strings also exists with other ids, so
 * check the import.
 */
package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * String resource ids of the home screen, taken from R.
 */
public final class Strings {
    public static final int helmet_battery_charging = R.string.helmet_battery_charging;
    public static final int helmet_battery_value = R.string.helmet_battery_value;
    public static final int helmet_connect_timeout = R.string.helmet_connect_timeout;
    public static final int helmet_device_mark = R.string.helmet_device_mark;
    public static final int helmet_disconnect_dialog_content = R.string.helmet_disconnect_dialog_content;
    /**
     * Only steps 0, 1, 3, 12, 13 and 15 have fields here; any other step id has to be added before
     * it can be read through this class.
     */
    public static final int helmet_guide_step_0 = R.string.helmet_guide_step_0;
    public static final int helmet_guide_step_1 = R.string.helmet_guide_step_1;
    public static final int helmet_guide_step_12 = R.string.helmet_guide_step_12;
    public static final int helmet_guide_step_13 = R.string.helmet_guide_step_13;
    public static final int helmet_guide_step_15 = R.string.helmet_guide_step_15;
    public static final int helmet_guide_step_3 = R.string.helmet_guide_step_3;
    public static final int helmet_market_tip_dialog_cancel_text = R.string.helmet_market_tip_dialog_cancel_text;
    public static final int helmet_market_tip_dialog_confirm_text = R.string.helmet_market_tip_dialog_confirm_text;
    public static final int helmet_market_tip_dialog_content = R.string.helmet_market_tip_dialog_content;
    public static final int helmet_market_tip_dialog_title = R.string.helmet_market_tip_dialog_title;
    public static final int helmet_volume_value = R.string.helmet_volume_value;
}
