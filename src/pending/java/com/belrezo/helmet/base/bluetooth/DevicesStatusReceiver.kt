/*
 * Singleton broadcast receiver that turns Bluetooth and location broadcasts into dispatcher events
 * and listener callbacks. A broadcast is dropped when BluetoothController.isEnabled() returns
 * false; a null result lets it through. Adapter-state and bond-state changes are posted through
 * EventDispatcher, and ACL and headset-connection changes go to registered listeners. A newly
 * bonded device also schedules a delayed handoff of its stored state, and release cancels the last
 * scheduled handoff and clears the listeners.
 */
package com.belrezo.helmet.base.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.text.TextUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.android.core.event.EventDispatcher
import shared.android.core.event.model.bluetooth.BluetoothStateEvent
import shared.android.core.event.model.bluetooth.BondStateEvent
import shared.android.core.event.model.location.LocationProvidersChangedEvent

object DevicesStatusReceiver : BroadcastReceiver() {
    /**
     * Being a set, adding the same listener twice registers it once, so it gets each callback a
     * single time.
     */
    private val listeners = HashSet<BluetoothStatusListener>()

    fun addListener(listener: BluetoothStatusListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BluetoothStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Only the most recently launched handoff coroutine is kept here, so release cancels that one.
     */
    private var job: Job? = null

    fun release() {
        job?.cancel()
        listeners.clear()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val on = BluetoothController.isEnabled()
        if (on != null && !on) return
        val action = intent.action
        if (!TextUtils.isEmpty(action)) {
            // Read for every action; broadcasts without a device extra give null, which the
            // headset and ACL branches hand to listeners as is.
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    EventDispatcher.post(BluetoothStateEvent(state))
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    if (device != null && device.bondState == BluetoothDevice.BOND_BONDED) {
                        // After a short delay, hand any stored state of the bonded device back to the controller
                        job = GlobalScope.launch {
                            // The one-second wait runs on GlobalScope, so it outlives this call,
                            // and the listeners below are notified before the handoff happens.
                            delay(1000)
                            BluetoothController.deviceStates.remove(device)?.let {
                                BluetoothController.onDeviceStateRemoved(it, device)
                            }
                        }
                        listeners.forEach { it.onBondBonded(device) }
                    }

                    // Posted for every bond-state change, not only bonding; a missing extra yields
                    // BluetoothAdapter.ERROR.
                    val bondState = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothAdapter.ERROR
                    )
                    EventDispatcher.post(BondStateEvent(bondState))
                }

                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(
                        BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED
                    )
                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        // Once the headset profile connects, the stored state is dropped without
                        // the onDeviceStateRemoved handoff done in the bond branch.
                        BluetoothController.deviceStates.remove(device)
                    }
                    listeners.forEach { it.onProfileStateChanged(device, state) }
                }
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    listeners.forEach { it.onAclConnected(device) }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    listeners.forEach { it.onAclDisconnected(device) }
                }

                LocationManager.PROVIDERS_CHANGED_ACTION -> EventDispatcher.post(LocationProvidersChangedEvent())
            }
        }
    }
}
