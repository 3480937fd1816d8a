/*
 * A page indicator listens to page changes, takes the page count and current page, and exposes its
 * config and its view.
 */
package com.belrezo.helmet.base.banner.indicator;

import android.view.View;

import com.belrezo.helmet.base.banner.config.IndicatorConfig;
import com.belrezo.helmet.base.banner.listener.OnPageChangeListener;

public interface Indicator extends OnPageChangeListener {

    void setPageInfo(int page, int currentPosition);

    IndicatorConfig getIndicatorConfig();

    View getIndicatorView();
}
