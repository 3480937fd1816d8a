/*
 * Callbacks for page scroll progress, scroll-state changes and page selection.
 */
package com.belrezo.helmet.base.banner.listener;

public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
