/*
 * Receives Bluetooth discovery broadcasts, passes each found device to the registered callbacks,
 * and keeps discovery running while any callback is registered. Callers add a callback with
 * addListener. A found-device broadcast invokes every callback with the device and then logs it. A
 * discovery-finished broadcast asks BluetoothUtil to start a new scan unless the set is empty. All
 * handling is skipped when BluetoothUtil reports connecting as explicitly disabled, which
 * ConnectGrabReceiver sets when another package holds the connection.
 */
package com.belrezo.helmet.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppLog;
import app.android.util.BluetoothUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;

public final class BluetoothScanReceiver extends BroadcastReceiver {
    public static final BluetoothScanReceiver INSTANCE = new BluetoothScanReceiver();

    /**
     * Shared by every caller through the single instance. Being a set, adding the same callback
     * twice keeps one entry, and the order of callbacks during dispatch is not fixed.
     */
    private static final HashSet<Function1<? super BluetoothDevice, Unit>> listeners = new HashSet<>();

    private BluetoothScanReceiver() {
    }

    public final void addListener(Function1<? super BluetoothDevice, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        listeners.add(listener);
    }

    public final boolean isListenerEmpty() {
        return listeners.isEmpty();
    }

    public final void clearListeners() {
        listeners.clear();
    }

    public final void removeListener(Function1<? super BluetoothDevice, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        BluetoothUtil bluetoothUtil = BluetoothUtil.INSTANCE;
        Boolean connectEnabled = bluetoothUtil.getConnectEnabled();
        // Proceeds when the flag is null or true and returns only when it is false; for example
        // null gives !(false), so broadcasts are still handled before any holder has been
        // reported.
        if (!(connectEnabled != null ? !connectEnabled : false)) {
            String action = intent.getAction();
            if (action != null) {
                Intrinsics.checkExpressionValueIsNotNull(action, "intent.action ?: return");
                int hashCode = action.hashCode();

                String str;
                // The hash checks only narrow the candidates; each branch still confirms the
                // action with equals before acting on it.
                if (hashCode != -1780914469) {
                    if (hashCode != 6759640) {
                        if (hashCode == 1167529923 && action.equals("android.bluetooth.device.action.FOUND")) {
                            // A found-device broadcast without a device extra is dropped without
                            // notifying any callback.
                            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                            if (bluetoothDevice != null) {
                                Intrinsics.checkExpressionValueIsNotNull(bluetoothDevice, "intent.getParcelableExtr\u2026                ?: return");
                                Iterator<Function1<? super BluetoothDevice, Unit>> it = listeners.iterator();
                                while (it.hasNext()) {
                                    it.next().invoke(bluetoothDevice);
                                }
                                AppLog.info("BluetoothUtil", "Found BluetoothDevice:" + BluetoothUtils.describeDevice(bluetoothDevice));
                                return;
                            }
                            return;
                        }
                        str = "android.bluetooth.adapter.action.DISCOVERY_STARTED";

                    } else {
                        str = "android.bluetooth.adapter.action.DISCOVERY_STARTED";

                    }
                } else {
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                        AppLog.info("BluetoothUtil", "扫描完成");
                        // Restart discovery while someone is still listening
                        if (!isListenerEmpty()) {
                            bluetoothUtil.startScan(null);
                        }
                        return;
                    } else {
                        str = "android.bluetooth.adapter.action.DISCOVERY_STARTED";

                    }

                }
                // Any action not handled above is only logged, and only when it equals the
                // discovery-started action; all other actions are ignored.
                if (!action.equals(str)) {
                    return;
                }

                AppLog.info("BluetoothUtil", "启动扫描");
            }
        }
    }
}
