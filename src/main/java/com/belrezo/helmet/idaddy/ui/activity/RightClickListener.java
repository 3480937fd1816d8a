/*
 * Listener for the edit icon on the statistics page: a tap accepted outside intervalMs of the
 * previous one turns edit mode on through IdaddyStatisticsActivity.setEditMode.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.android.util.ViewClickUtils;

public final class RightClickListener implements View.OnClickListener {
    final View targetView;
    final long intervalMs;
    final IdaddyStatisticsActivity activity;

    public RightClickListener(View targetView, long intervalMs, IdaddyStatisticsActivity activity) {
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
            IdaddyStatisticsActivity.setEditMode(activity, true);
        }
    }
}
