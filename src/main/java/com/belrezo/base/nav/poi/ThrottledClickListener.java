/*
 * Handles taps on a POI result row and ignores repeats that arrive within throttleMillis of the
 * last accepted tap on the same view. An accepted tap records its time on the target view through
 * ViewClickUtils, then opens the ride screen for the delegate's POI through NavManager.
 */
package com.belrezo.base.nav.poi;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;
import app.util.Utils;

import com.belrezo.base.nav.NavManager;

public final class ThrottledClickListener implements View.OnClickListener {

    public ThrottledClickListener(View targetView, long throttleMillis, PoiItemDelegate delegate) {
        this.targetView = targetView;
        this.throttleMillis = throttleMillis;
        this.delegate = delegate;
    }
    final View targetView;

    final long throttleMillis;

    final PoiItemDelegate delegate;

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Math.abs also accepts a tap when the clock has moved backwards by more than the window.
        // For example, with 800 ms and a last tap at 10000, a tap at 10500 is dropped and one at
        // 10801 passes. Checkable views are never throttled.
        if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.targetView)) > this.throttleMillis || this.targetView instanceof Checkable) {
            // The time is stored before navigating, so a second tap arriving during the start of
            // navigation is already throttled.
            ViewClickUtils.setLastClickTime(this.targetView, currentTime);
            NavManager.INSTANCE.goToRideActivity(Utils.INSTANCE.getApplication(), this.delegate.getPoi());
        }

    }

}
