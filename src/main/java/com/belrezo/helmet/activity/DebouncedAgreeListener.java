/*
 * Click listener for the privacy agree button that forwards at most one click per delay window to
 * PrivacyActivity.onPrivacyAgreed. The time of each accepted click is stored on the button view
 * through ViewClickUtils, and later clicks are measured against it.
 */
package com.belrezo.helmet.activity;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class DebouncedAgreeListener implements View.OnClickListener {
    final View agreeButton;
    final long delayMillis;
    final PrivacyActivity activity;

    public DebouncedAgreeListener(View agreeButton, long delayMillis, PrivacyActivity privacyActivity) {
        this.agreeButton = agreeButton;
        this.delayMillis = delayMillis;
        this.activity = privacyActivity;
    }

    // Ignores repeated clicks inside the delay; checkable views always pass.
    @Override
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        View view = this.agreeButton;
        // Math.abs lets a clock that was set backwards count as elapsed time. With an 800 ms delay
        // and a last accepted click at 1000, a click at 1500 gives 500 and is dropped.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(view)) > this.delayMillis || (view instanceof Checkable)) {
            // The time is stored only when a click passes, so ignored clicks do not extend the
            // window.
            ViewClickUtils.setLastClickTime(view, currentTimeMillis);
            this.activity.onPrivacyAgreed();
        }
    }
}
