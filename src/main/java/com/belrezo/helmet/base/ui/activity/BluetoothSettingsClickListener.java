/*
 * Opens the system Bluetooth settings from the given activity, ignoring repeat clicks that come
 * within intervalMillis of the last accepted one. The last click time is stored per view through
 * ViewClickUtils.
 */
package com.belrezo.helmet.base.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class BluetoothSettingsClickListener implements View.OnClickListener {
    final View view;
    final long intervalMillis;
    final BluetoothSettingActivity activity;

    public BluetoothSettingsClickListener(View view, long intervalMillis, BluetoothSettingActivity activity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // With the 800 ms interval, a click 500 ms after the last is ignored and one 900 ms after
        // passes; Checkable views always pass.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(this.view)) > intervalMillis || (this.view instanceof Checkable)) {
            // Records the time before launching, so the next click is measured from this one.
            ViewClickUtils.setLastClickTime(this.view, currentTimeMillis);
            activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
        }
    }
}
