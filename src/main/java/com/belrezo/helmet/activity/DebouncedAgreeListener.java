package com.belrezo.helmet.activity;

import android.view.View;
import android.widget.Checkable;

import com.belrezo.helmet.base.ui.view.StateTextView;

import app.android.util.ViewClickUtils;

/**
 * Agree button handler: after debouncing it hands straight to onPrivacyAgreed with no extra
 * prompt.
 */
public final class DebouncedAgreeListener implements View.OnClickListener {
    final View $this_debouncedAgree;
    final long $delayMillis;
    final PrivacyActivity activity;

    public DebouncedAgreeListener(View $this_debouncedAgree, long $delayMillis2, PrivacyActivity privacyActivity) {
        this.$this_debouncedAgree = $this_debouncedAgree;
        this.$delayMillis = $delayMillis2;
        this.activity = privacyActivity;
    }

    // Ignores repeated clicks inside the delay; checkable views always pass.
    @Override
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        View view = this.$this_debouncedAgree;
        // Math.abs lets a click through after a backwards clock change once the gap exceeds the
        // delay.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(view)) > this.$delayMillis || (view instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(view, currentTimeMillis);
            StateTextView stateTextView = (StateTextView) this.$this_debouncedAgree;
            this.activity.onPrivacyAgreed();
        }
    }
}
