/*
 * Listener for the home page close button that finishes the activity, ignoring taps that come
 * within intervalMs of the last accepted tap on this view.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.android.util.ViewClickUtils;

public final class PageCloseClickListener implements View.OnClickListener {
    final View targetView;
    final long intervalMs;
    final IdaddyHomeActivity activity;

    public PageCloseClickListener(View targetView, long intervalMs, IdaddyHomeActivity activity) {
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
            AppCompatImageView imageView = (AppCompatImageView) targetView;
            activity.finish();
        }
    }
}
