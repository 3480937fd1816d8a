/*
 * Default indicator sizes, each converted from a dp value by BannerUtils.dp2px once when the class
 * initialises; IndicatorConfig copies them as its starting values.
 */
package com.belrezo.helmet.base.banner.config;

import com.belrezo.helmet.base.banner.util.BannerUtils;

public class IndicatorDimens {

    public static final int normalWidth = BannerUtils.dp2px(5.0F);
    public static final int selectedWidth = BannerUtils.dp2px(7.0F);
    public static final int spacing = BannerUtils.dp2px(5.0F);
    public static final int margin = BannerUtils.dp2px(5.0F);
    public static final int height = BannerUtils.dp2px(3.0F);
    public static final int radius = BannerUtils.dp2px(3.0F);
}
