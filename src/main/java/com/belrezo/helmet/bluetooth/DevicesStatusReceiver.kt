/*
 * Receives the adapter, ACL, bond, headset and location-provider broadcasts registered by
 * `BluetoothUtil`. Device events go to registered `DeviceCallback`s, and adapter, bond and
 * location changes are posted on the event bus. On a completed bond it waits one second and then
 * connects the device if `pairDevice` queued it in `BluetoothUtil.pendingConnects`. When
 * `BluetoothUtil.connectEnabled` is `false`, every broadcast is dropped.
 */
package com.belrezo.helmet.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.text.TextUtils
import app.event.EventBusHelper
import app.message.bluetooth.BluetoothBondMessage
import app.message.bluetooth.BluetoothStatusMessage
import app.message.location.LocationProvidersChangeMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DevicesStatusReceiver : BroadcastReceiver() {
    /**
     * Being a `HashSet`, adding the same callback twice has no extra effect, and the order of
     * notifications is not fixed.
     */
    private val listeners = HashSet<DeviceCallback>()
    /**
     * Holds only the most recent delayed connect. A newer bond overwrites it, so `reset` can
     * cancel only that last one.
     */
    private var job: Job? = null

    fun addListener(listener: DeviceCallback) {
        listeners.add(listener)
    }

    fun reset() {
        job?.cancel()
        listeners.clear()
    }

    fun removeListener(listener: DeviceCallback) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (BluetoothUtil.connectEnabled == false) {
            return
        }
        val action = intent.action
        if (!TextUtils.isEmpty((action))) {
            // This is `null` for adapter-state and location broadcasts, which carry no device, and
            // callbacks may receive it as `null`.
            val device: BluetoothDevice? =
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            when (action) {
                //耳机连接状态改变
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    val extra =
                        intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                    if (extra == BluetoothProfile.STATE_CONNECTED) {
                        // Removing the entry here means a later delayed connect after bonding
                        // finds nothing and does not try to connect again.
                        BluetoothUtil.pendingConnects.remove(device)
                    }

                    listeners.forEach {
                        it.onHeadSetStateChanged(device, extra)
                    }
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    listeners.forEach {
                        it.onDisconnected(device)
                    }
                }

                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    listeners.forEach {
                        it.onConnected(device)
                    }
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val intExtra =
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)

                    EventBusHelper.post(BluetoothStatusMessage(intExtra))
                }

                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    EventBusHelper.post(LocationProvidersChangeMessage())
                }
                //蓝牙设备绑定状态改变
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    if (device?.bondState == BluetoothDevice.BOND_BONDED) {
                        // The one-second wait comes before the connect. If the headset reports
                        // connected during that time, `remove` returns `null` and no connect is
                        // made. Otherwise the stored `fromClick` is passed through.
                        job = GlobalScope.launch {
                            // 延时后再连接等待中的设备
                            delay(1000)
                            BluetoothUtil.pendingConnects.remove(device)?.apply {
                                BluetoothUtil.connectHeadset(this, device)
                            }
                        }
                        // Listeners are told about the pairing at once, before the delayed connect
                        // runs.
                        listeners.forEach {
                            it.onPaired(device)
                        }
                    }

                    // This is posted for every bond-state change, not only completed bonds. It
                    // falls back to `BluetoothDevice.ERROR` when the extra is missing.
                    val intExtra =
                        intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)

                    EventBusHelper.post(BluetoothBondMessage(intExtra))
                }
            }
        }
    }
}
