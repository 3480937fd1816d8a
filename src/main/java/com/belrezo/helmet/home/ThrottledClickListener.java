/*
 * Throttles clicks on the back view by a per-view timestamp kept through ViewClickUtils, and
 * finishes the fragment's host activity when a click passes.
 */
package com.belrezo.helmet.home;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

/**
 * Closes the fragment's activity on click, ignoring repeated clicks within the interval
 * (checkable views are never throttled).
 */
public final class ThrottledClickListener implements View.OnClickListener {

    final View view;
    final long interval;
    final GeneralTopicFragment fragment;

    public ThrottledClickListener(View view, long interval, GeneralTopicFragment fragment) {
        this.view = view;
        this.interval = interval;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strictly greater: with interval 800 and a last click at 1000, a click
        // at 1800 is ignored and one at 1801 passes. The stored view is checked, not the clicked
        // argument.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(this.view)) > this.interval || (this.view instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(this.view, currentTimeMillis);
            Activity activity = this.fragment.getActivity();
            // When the fragment has no activity, the time is still recorded but nothing closes.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
