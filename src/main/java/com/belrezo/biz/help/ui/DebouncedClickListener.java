/*
 * Dismisses a HelpQrcodeDialog when its container is clicked, and drops repeat clicks that arrive
 * within delayMillis of the last accepted one. The last-click time is read and stored against the
 * view through ViewClickUtils, so the window belongs to that view.
 */
package com.belrezo.biz.help.ui;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.android.util.ViewClickUtils;

public final class DebouncedClickListener implements View.OnClickListener {
    final View view;
    final long delayMillis;
    final HelpQrcodeDialog dialog;

    public DebouncedClickListener(View view, long delayMillis, HelpQrcodeDialog dialog) {
        this.view = view;
        this.delayMillis = delayMillis;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Example with the 800 ms delay the dialog passes: a click 500 ms after the last accepted
        // one is ignored. A click 900 ms after it is accepted and starts a new window. Math.abs
        // makes a clock that moves backwards count by distance too.
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that come too soon after the previous one, except on checkable views
        if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > delayMillis ||
                this.view instanceof Checkable) {
            ViewClickUtils.setLastClickTime(this.view, currentTime);
            final LinearLayoutCompat it = (LinearLayoutCompat) this.view;

            dialog.dismiss();
        }
    }
}
