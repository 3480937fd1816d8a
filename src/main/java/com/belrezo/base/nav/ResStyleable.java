/*
 * Exposes the StrategySettingSelector styleable array and its attribute indexes; each index is a
 * position in that array, used with obtainStyledAttributes to read showIcon, the selected and
 * unselected icons and the text.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Attributes of StrategySettingSelector. */
public final class ResStyleable {
    public static final int[] StrategySettingSelector = R.styleable.StrategySettingSelector;
    public static final int StrategySettingSelector_showIcon = R.styleable.StrategySettingSelector_showIcon;
    public static final int StrategySettingSelector_selectedIcon = R.styleable.StrategySettingSelector_selectedIcon;
    public static final int StrategySettingSelector_unselectedIcon = R.styleable.StrategySettingSelector_unselectedIcon;
    public static final int StrategySettingSelector_text = R.styleable.StrategySettingSelector_text;
}
