/*
 * Handles the scan-again button on the empty result screen and drops repeats that come too soon. A
 * counted click depends on Bluetooth: when it is on, the shared connect state moves to SCAN. When
 * it is off, the fragment's retry action runs instead, if one was set.
 */
package com.belrezo.helmet.pair.scan.fragment;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.bluetooth.BluetoothUtil;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.pair.scan.viewmodel.ScanViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyScanClickListener implements View.OnClickListener {
    private final long minInterval;
    private final EmptyScanFragment fragment;
    private final View view;

    public EmptyScanClickListener(View view, long minInterval, EmptyScanFragment fragment) {
        this.view = view;
        this.minInterval = minInterval;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        long interval = this.minInterval;
        EmptyScanFragment emptyScanFragment = this.fragment;
        long currentClickTime = System.currentTimeMillis();
        // A click passes only if more than minInterval ms have passed since the last one recorded
        // on this view (800 ms from EmptyScanFragment), or if the view is Checkable.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(view)) > interval || (view instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(view, currentClickTime);
            StateTextView stateView = (StateTextView) view;
            // Scanning needs Bluetooth, so the SCAN request is made only while it is on.
            if (BluetoothUtil.isBluetoothEnabled()) {
                ScanViewModel viewModel = emptyScanFragment.getScanViewModel();
                if (viewModel != null) {
                    // Setting SCAN signals observers of connectState that a scan is wanted; if the
                    // view model is null, nothing happens.
                    viewModel.getConnectState().setValue(ConnectActivity.ConnectState.SCAN);
                    return;
                }
                return;
            }
            // With Bluetooth off, the click falls back to the retry action, and does nothing if
            // none was set.
            Function0<Unit> retryAction = emptyScanFragment.getRetryAction();
            if (retryAction != null) {
                retryAction.invoke();
            }
        }
    }
}
