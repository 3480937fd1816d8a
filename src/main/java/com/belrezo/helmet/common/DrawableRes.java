/*
 * Copies R.drawable ids into int constants; two of the ids appear twice under different names.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * Drawable resource ids of the base screens and views, taken from R.
 */
public final class DrawableRes {
    /**
     * BACK and DRAWABLE_BACK hold the same id, as do BACK_DOWN and DRAWABLE_BACK_DOWN, so changing
     * one resource affects both names.
     */
    public static final int BACK = R.drawable.helmet_drawable_back;
    public static final int BACK_DOWN = R.drawable.helmet_drawable_back_down;
    public static final int DRAWABLE_BACK = R.drawable.helmet_drawable_back;
    public static final int DRAWABLE_BACK_DOWN = R.drawable.helmet_drawable_back_down;
    public static final int DRAWABLE_PAIR_HELMET = R.drawable.helmet_drawable_pair_helmet;
    public static final int DRAWABLE_SAVE_BACK_FEEDBACK = R.drawable.helmet_drawable_save_back_feedback;
    public static final int DRAWABLE_SAVE_CTRL_FEEDBACK = R.drawable.helmet_drawable_save_ctrl_feedback;
    public static final int battery = R.drawable.helmet_battery;
    public static final int iconClose = R.drawable.helmet_icon_close;
    public static final int iconHelp = R.drawable.helmet_icon_help;
    public static final int spinner = R.drawable.helmet_spinner;
}
