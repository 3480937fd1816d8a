/*
 * Handles a tap on the map screen's common-address icon by opening CommonAddressActivity from the
 * owning NavFragment. Repeated taps are debounced per view through the last-click time that
 * ViewClickUtils reads and writes.
 */
package com.belrezo.base.nav.ui;

import android.view.View;
import android.widget.Checkable;

import com.belrezo.base.nav.ui.commonaddress.CommonAddressActivity;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.FragmentLauncher;

import app.android.util.ViewClickUtils;

public final class CommonAddressClickListener implements View.OnClickListener {

    final View clickedView;
    final long intervalMillis;
    final NavFragment fragment;

    public CommonAddressClickListener(View clickedView, long intervalMillis, NavFragment fragment) {
        this.clickedView = clickedView;
        this.intervalMillis = intervalMillis;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View ignored) {
        long time = System.currentTimeMillis();
        // Ignore repeated clicks within the interval unless the view is checkable
        if (Math.abs(time - ViewClickUtils.getLastClickTime(clickedView)) > intervalMillis
                || clickedView instanceof Checkable) {
            // The time is stored only for accepted taps. With an 800 ms interval, taps at 1000,
            // 1500 and 1900 ms fire at 1000 and at 1900: 500 is not over 800, while 900 is.
            ViewClickUtils.setLastClickTime(clickedView, time);
            // The clicked view must be a StateImageView, or this cast throws before anything is
            // launched.
            StateImageView imageView = (StateImageView) clickedView;
            FragmentLauncher.startFromFragment(fragment,
                    CommonAddressActivity.class, null, DockPosition.BOTTOM_IN, 2, null);
        }
    }
}
