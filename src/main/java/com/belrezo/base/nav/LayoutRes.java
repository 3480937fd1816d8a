/*
 * Copies from R the layout ids of the navigation settings screen, its popup and its selectors.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Layouts of the navigation setting bindings. */
public final class LayoutRes {
    public static final int helmet_nav_setting = R.layout.helmet_nav_setting;
    public static final int helmet_nav_setting_pop = R.layout.helmet_nav_setting_pop;
    public static final int helmet_nav_setting_strategy_selector = R.layout.helmet_nav_setting_strategy_selector;
    /**
     * Same id as NavLayoutRes.nav_setting_selector.
     */
    public static final int helmet_nav_text_setting_selector = R.layout.helmet_nav_text_setting_selector;
}
