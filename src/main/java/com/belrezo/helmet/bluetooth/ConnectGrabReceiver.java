/*
 * Receives a broadcast naming which package holds the Bluetooth connection, switches this app's
 * connect flag to match, and posts a BluetoothHolderMessage with the result. A false flag makes
 * BluetoothScanReceiver ignore discovery broadcasts.
 */
package com.belrezo.helmet.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.event.EventBusHelper;
import app.message.bluetooth.BluetoothHolderMessage;
import app.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectGrabReceiver extends BroadcastReceiver {
    public static final ConnectGrabReceiver INSTANCE = new ConnectGrabReceiver();

    private ConnectGrabReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String holderPackageName = intent.getStringExtra("holder_package_name");
        AppLog.error("BluetoothUtil", "Recv ConnectGrabReceiver from " + holderPackageName);
        // Without the extra only the log line runs, so the flag and subscribers keep their
        // previous state.
        if (holderPackageName != null) {
            // Connection is ours only when this app is the holder
            boolean connectEnabled = Intrinsics.areEqual(context.getPackageName(), holderPackageName);
            BluetoothUtil.INSTANCE.setConnectEnabled(connectEnabled);
            EventBusHelper.post(new BluetoothHolderMessage(connectEnabled));
        }
    }
}
