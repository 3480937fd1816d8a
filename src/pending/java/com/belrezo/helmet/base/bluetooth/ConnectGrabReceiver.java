/*
 * Single shared broadcast receiver that learns which package holds the Bluetooth connection from
 * the holder_package_name extra. When the extra is present, it compares it with this app's package
 * name. It stores the result on the Bluetooth controller and posts an event carrying it. An intent
 * without the extra is only logged.
 */
package com.belrezo.helmet.base.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.core.base.event.EventDispatcher;
import common.core.base.event.message.bluetooth.ConnectGrabEvent;
import common.core.base.util.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * 记录本应用是否为蓝牙连接的持有者，并发送对应事件
 */
public final class ConnectGrabReceiver extends BroadcastReceiver {
    public static final ConnectGrabReceiver instance = new ConnectGrabReceiver();

    private ConnectGrabReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String holderPkgName = intent.getStringExtra("holder_package_name");
        Logger.debug("BluetoothUtil", "Recv ConnectGrabReceiver from " + holderPkgName);
        if (null != holderPkgName) {
            boolean grab = Intrinsics.areEqual(context.getPackageName(),
                    holderPkgName);
            BluetoothController.instance.setHoldingConnection(grab);
            EventDispatcher.post(new ConnectGrabEvent(grab));
        }
    }
}
