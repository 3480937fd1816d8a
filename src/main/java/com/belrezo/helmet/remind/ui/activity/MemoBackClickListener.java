/*
 * Closes the memo edit screen on a click, dropping any click that comes within interval
 * milliseconds of the last accepted click on the target view.
 */
package com.belrezo.helmet.remind.ui.activity;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class MemoBackClickListener implements View.OnClickListener {
    final View target;
    final long interval;
    final MemoEditActivity activity;

    public MemoBackClickListener(View target, long interval, MemoEditActivity activity) {
        this.target = target;
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Math.abs compares the gap by size, so with interval 800 and a last accepted click at
        // 1000, a click at 1500 is dropped and one at 1900 closes the screen.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within the interval; checkable views always pass
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(target)) > interval || target instanceof Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTimeMillis);
            activity.finish();
        }
    }
}
