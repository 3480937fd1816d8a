/*
 * Shared state of the pair flow, exposed as LiveData that the fragments watch and set. countDown
 * feeds the scan screen's timer text, and connectState receives SCAN from the scan-again handlers.
 * The other fields hold a found device and a pairing-enabled flag.
 */
package com.belrezo.helmet.pair.scan.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import com.belrezo.helmet.pair.scan.model.DeviceInfo;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;

public final class ScanViewModel extends BaseViewModel {
    /**
     * Has no value until first set; observers are not called before then.
     */
    private final MutableLiveData<Integer> countDown = new MutableLiveData<>();
    private final MutableLiveData<DeviceInfo> foundDevice = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pairingEnabled = new MutableLiveData<>();
    private final MutableLiveData<ConnectActivity.ConnectState> connectState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getPairingEnabled() {
        return this.pairingEnabled;
    }

    public final MutableLiveData<DeviceInfo> getFoundDevice() {
        return this.foundDevice;
    }

    public final MutableLiveData<Integer> getCountDown() {
        return this.countDown;
    }

    public final MutableLiveData<ConnectActivity.ConnectState> getConnectState() {
        return this.connectState;
    }
}
