/*
 * Callback contract for device events: headset state changes with an integer state, plus
 * connection, pairing and disconnection of a device.
 */
package com.belrezo.helmet.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface DeviceCallback {
    void onHeadSetStateChanged(BluetoothDevice bluetoothDevice, int state);

    void onConnected(BluetoothDevice bluetoothDevice);

    void onPaired(BluetoothDevice bluetoothDevice);

    void onDisconnected(BluetoothDevice bluetoothDevice);
}
