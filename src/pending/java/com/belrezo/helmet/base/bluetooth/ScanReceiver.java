/*
 * Single shared broadcast receiver for Bluetooth discovery broadcasts that passes found devices to
 * registered callbacks. Callbacks live in a static set that is added to and removed from through
 * the instance. On a found-device broadcast, each callback is invoked with the device. On
 * discovery finish, the controller is told the scan completed, but only while callbacks remain.
 * Broadcasts are dropped entirely when the controller reports scanning as explicitly disallowed.
 */
package com.belrezo.helmet.base.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.core.base.util.Logger;
import common.core.base.util.bluetooth.BluetoothDevices;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;

public final class ScanReceiver extends BroadcastReceiver {
    public static final ScanReceiver instance = new ScanReceiver();
    /**
     * Because this is a set, registering the same callback object twice keeps one entry, and that
     * callback runs once per device.
     */
    private static final HashSet<Function1<BluetoothDevice, Unit>> listeners = new HashSet<>();

    private ScanReceiver() {

    }

    public final void addListener(Function1<? super BluetoothDevice, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        listeners.add((Function1<BluetoothDevice, Unit>) listener);
    }

    /**
     * 是否没有扫描结果监听器
     *
     * @return 是否没有扫描结果监听器
     */
    public final boolean hasNoListeners() {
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
        // 仅在明确关闭时忽略，未设置(null)时照常处理
        if (Boolean.FALSE.equals(BluetoothController.instance.getScanAllowed())) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            // The hash picks a branch, and the equals check inside each case guards against a
            // different action that shares the same hash.
            switch (action.hashCode()) {
                case -1780914469:
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                        // From here on, action is reused only as the log tag.
                        action = "BluetoothUtil";
                        Logger.info(action, "扫描完成");
                        // With no callbacks registered, the completion is not forwarded to the
                        // controller.
                        if (!instance.hasNoListeners()) {
                            BluetoothController.instance.onScanComplete((BluetoothDevice) null);
                        }
                    }
                    break;
                case 6759640:
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED")) {
                        action = "BluetoothUtil";
                        Logger.info(action, "启动扫描");
                    }
                    break;
                case 1167529923:
                    if (action.equals("android.bluetooth.device.action.FOUND")) {
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (device == null) {
                            return;
                        }
                        Intrinsics.checkExpressionValueIsNotNull(device, "intent.getParcelableExtr\u2026                ?: return");
                        action = "BluetoothUtil";
                        // Callbacks run synchronously on the receiver's thread, in the set's
                        // unspecified order. Adding or removing a callback from inside one makes
                        // the HashSet iterator throw ConcurrentModificationException.
                        Iterator iterator = ((Iterable) instance.listeners).iterator();
                        while (iterator.hasNext()) {
                            ((Function1) iterator.next()).invoke(device);
                        }
                        Logger.info(action, "Found BluetoothDevice:" + BluetoothDevices.describe(device));
                    }
                    break;
            }
        }
    }
}
