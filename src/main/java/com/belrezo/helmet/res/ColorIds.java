package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Color resource ids of the progress view, taken from R.
 */
public final class ColorIds {
    public static final int progress_background = R.color.helmet_progress_background;
    public static final int progress_foreground = R.color.helmet_progress_foreground;
    public static final int progress_text = R.color.helmet_progress_text;
}
