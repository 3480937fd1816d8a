package com.belrezo.helmet.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * One callback per device event; each receives the affected BluetoothDevice.
 */
public interface DeviceCallback {
    void onDeviceFound(BluetoothDevice bluetoothDevice);

    void onBondStateChanged(BluetoothDevice bluetoothDevice, int bondState);

    void onDeviceConnected(BluetoothDevice bluetoothDevice);

    void onDeviceDisconnected(BluetoothDevice bluetoothDevice);
}
