/*
 * Opens the system location source settings from the given activity, ignoring repeat clicks that
 * come within intervalMillis of the last accepted one, as the Bluetooth listener does.
 */
package com.belrezo.helmet.base.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class GpsSettingsClickListener implements View.OnClickListener {
    final View view;
    final long intervalMillis;
    final GpsSettingActivity activity;

    public GpsSettingsClickListener(View view, long intervalMillis, GpsSettingActivity activity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // With 800 ms, a click 500 ms after the last is dropped and one 900 ms after passes;
        // Checkable views always pass.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(this.view)) > intervalMillis || (this.view instanceof Checkable)) {
            // Stores the time first, so the next click is measured from this one.
            ViewClickUtils.setLastClickTime(this.view, currentTimeMillis);
            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }
}
