/*
 * Listener for the home page search box that opens the search activity sliding in from the right,
 * dropping taps that come within intervalMs of the last accepted tap on this view.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.ActivityLauncher;

public final class SearchClickListener implements View.OnClickListener {
    final View targetView;
    final long intervalMs;
    final IdaddyHomeActivity activity;

    public SearchClickListener(View targetView, long intervalMs, IdaddyHomeActivity activity) {
        this.targetView = targetView;
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignore repeated clicks within the interval
        if (Math.abs(now - ViewClickUtils.getLastClickTime(targetView)) > intervalMs || targetView instanceof Checkable) {
            ViewClickUtils.setLastClickTime(targetView, now);
            // targetView must be a FrameLayout, or this cast throws before the search page opens.
            FrameLayout layout = (FrameLayout) targetView;
            ActivityLauncher.startWithAnimation(activity, IdaddySearchActivity.class,
                    null, DockPosition.RIGHT_IN, false, 10, null);
        }
    }
}
