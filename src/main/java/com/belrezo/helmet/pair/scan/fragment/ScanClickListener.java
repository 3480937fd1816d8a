/*
 * Handles the scan-again button on the active scan screen and drops repeats that come too soon.
 * Each counted click sets the shared connect state to SCAN with no Bluetooth check, and does
 * nothing if the view model is null.
 */
package com.belrezo.helmet.pair.scan.fragment;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.pair.scan.viewmodel.ScanViewModel;

public final class ScanClickListener implements View.OnClickListener {
    private final long minInterval;
    private final ScanFragment fragment;
    private final View view;

    public ScanClickListener(View view, long minInterval, ScanFragment fragment) {
        this.view = view;
        this.minInterval = minInterval;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        long interval = this.minInterval;
        ScanFragment scanFragment = this.fragment;
        long currentClickTime = System.currentTimeMillis();
        // With the 800 ms interval from ScanFragment, taps at 0 and 500 ms give one request; a tap
        // at 900 ms gives another.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(view)) > interval || (view instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(view, currentClickTime);
            StateTextView stateView = (StateTextView) view;
            ScanViewModel viewModel = scanFragment.getScanViewModel();
            if (viewModel != null) {
                // Setting SCAN again while scanning still notifies connectState observers, since
                // setting a LiveData value always notifies them.
                viewModel.getConnectState().setValue(ConnectActivity.ConnectState.SCAN);
            }
        }
    }
}
