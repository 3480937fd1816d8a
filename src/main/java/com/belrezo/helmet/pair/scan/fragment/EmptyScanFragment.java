/*
 * Empty scan result screen whose scan-again button requests a new scan through a throttled click
 * handler.
 */
package com.belrezo.helmet.pair.scan.fragment;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.databinding.HelmetFragmentDeviceScanEmptyBinding;

public final class EmptyScanFragment extends BaseConnectFragment<HelmetFragmentDeviceScanEmptyBinding> {
    @Override
    public void initViews() {
        StateTextView stateTextView = getBinding().btnScanAgain;
        // The 800 ms throttle drops repeated taps.
        stateTextView.setOnClickListener(new EmptyScanClickListener(stateTextView, 800, this));
    }
}
