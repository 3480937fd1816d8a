/*
 * Formats a Bluetooth device as its name followed by its address in parentheses, or a fixed
 * message when the device is null.
 */
package app.android.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public final class BluetoothUtils {

    @SuppressLint("MissingPermission")
    public static final String describeDevice(final BluetoothDevice device) {
        if (device != null) {
            return device.getName() + "(" + device.getAddress() + ")";
        } else {
            return "Bluetooth is null";
        }
    }

}
