/*
 * Handles clicks on a scanned device's pair button and drops repeats that come too soon. A click
 * counts only if more than minInterval milliseconds have passed since the last click recorded on
 * the same view, or if the view is Checkable. A counted click shows the item's spinner when
 * Bluetooth is on, then passes the item's device to its pair callback.
 */
package com.belrezo.helmet.pair.scan.adapter;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.bluetooth.BluetoothUtil;

public final class DevicePairClickListener implements View.OnClickListener {
    private final long minInterval;
    private final DeviceScanItem item;
    private final View view;

    public DevicePairClickListener(View view, long minInterval, DeviceScanItem item) {
        this.view = view;
        this.minInterval = minInterval;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        long interval = this.minInterval;
        DeviceScanItem deviceScanItem = this.item;
        long currentClickTime = System.currentTimeMillis();
        // With an 800 ms interval, a click at 1000 after one at 500 is dropped (gap 500), while
        // one at 1400 passes (gap 900); Math.abs also lets a click pass when the clock has moved
        // back by more than the interval.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(view)) > interval || (view instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(view, currentClickTime);
            StateTextView stateView = (StateTextView) view;
            if (BluetoothUtil.isBluetoothEnabled()) {
                deviceScanItem.showPairingState();
            }
            // The callback runs whether or not Bluetooth is on; only the spinner depends on it.
            DeviceScanItem.getOnPairCallback(deviceScanItem).invoke(deviceScanItem.getDevice());
        }
    }
}
