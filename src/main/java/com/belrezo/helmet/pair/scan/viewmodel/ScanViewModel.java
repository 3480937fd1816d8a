package com.belrezo.helmet.pair.scan.viewmodel;

import androidx.lifecycle.q;

import app.base.BaseViewModel;

import com.belrezo.helmet.pair.scan.model.DeviceInfo;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;

/**
 * Holds state for the connect pages; both scan buttons request a new scan by setting connectState
 * to SCAN.
 */
public final class ScanViewModel extends BaseViewModel {
    private final q<Integer> countDown = new q<>();
    private final q<DeviceInfo> foundDevice = new q<>();
    private final q<Boolean> pairingEnabled = new q<>();
    private final q<ConnectActivity.ConnectState> connectState = new q<>();

    public final q<Boolean> getPairingEnabled() {
        return this.pairingEnabled;
    }

    public final q<DeviceInfo> getFoundDevice() {
        return this.foundDevice;
    }

    public final q<Integer> getCountDown() {
        return this.countDown;
    }

    public final q<ConnectActivity.ConnectState> getConnectState() {
        return this.connectState;
    }
}
