/*
 * Groups drawable ids in normal/selected pairs: one pair for setting item backgrounds and one for
 * strategy backgrounds, each selected variant next to its plain one.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

public final class NavViewResources {
    public final static int settingItemBackground = R.drawable.helmet_nav_setting_item_bg;
    public final static int settingItemBackgroundSelected = R.drawable.helmet_nav_setting_item_bg_selected;
    public final static int strategyBackground = R.drawable.helmet_nav_strategy_bg;
    public final static int strategyBackgroundSelected = R.drawable.helmet_nav_strategy_bg_selected;
}
