package com.belrezo.helmet.base.ui.view.tablayout;

/**
 * Told by SlidingTabLayout when a tab is selected by a tap.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);
}
