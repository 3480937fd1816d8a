/*
 * Copies the SwitchView styleable array and its attribute indexes from R. The field names drop the
 * hb prefix, so SwitchView_onColor is the index of hbOnColor in that array.
 */
package com.belrezo.helmet.base;

import com.belrezo.helmet.R;

/**
 * SwitchView's styleable attributes, taken from R.
 */
public final class Styleables {
    public static final int[] SwitchView = R.styleable.SwitchView;
    public static final int SwitchView_onColor = R.styleable.SwitchView_hbOnColor;
    public static final int SwitchView_offColor = R.styleable.SwitchView_hbOffColor;
    public static final int SwitchView_thumbColor = R.styleable.SwitchView_hbThumbColor;
    public static final int SwitchView_autoRadius = R.styleable.SwitchView_hbAutoRadius;
    public static final int SwitchView_cornerRadius = R.styleable.SwitchView_hbCornerRadius;
    public static final int SwitchView_padding = R.styleable.SwitchView_hbPadding;
}
