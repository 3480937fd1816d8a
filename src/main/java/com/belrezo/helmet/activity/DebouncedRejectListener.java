/*
 * Click listener for the privacy reject button that lets at most one click per delay window
 * through. Each accepted click reopens the confirmation dialog of PrivacyActivity, and its time is
 * kept on the button view through ViewClickUtils.
 */
package com.belrezo.helmet.activity;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class DebouncedRejectListener implements View.OnClickListener {
    final View rejectButton;
    final long delayMillis;
    final PrivacyActivity activity;

    public DebouncedRejectListener(View rejectButton, long delayMillis, PrivacyActivity privacyActivity) {
        this.rejectButton = rejectButton;
        this.delayMillis = delayMillis;
        this.activity = privacyActivity;
    }

    // Ignores repeated clicks inside the delay; checkable views always pass.
    @Override
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        View view = this.rejectButton;
        // With an 800 ms delay, clicks at 2000 and 2900 both pass, since 900 is greater than 800.
        // A click at 2800 would be dropped.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(view)) > this.delayMillis || (view instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(view, currentTimeMillis);
            // This goes through the static bridge because showPrivacyDialog is private to the
            // activity.
            PrivacyActivity.openPrivacyDialog(this.activity);
        }
    }
}
