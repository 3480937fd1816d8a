/*
 * Holds the process-wide Bluetooth state: receiver registration, discovery, pairing, headset
 * connection and a MAC blacklist. `pairDevice` saves bonding devices in `pendingConnects`, and
 * `DevicesStatusReceiver` later takes them out to call `connectHeadset`. Already bonded devices go
 * straight to `connectHeadset`, whose `HeadsetServiceListener` either posts a connected event or
 * asks for a connection. `registerReceivers` and `unregisterReceivers` are meant to run as a pair.
 * Discovery is shared by every scan listener and is cancelled only once the last one has gone.
 */
package com.belrezo.helmet.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import app.event.EventBusHelper
import app.message.bluetooth.BtHeadSetConnectMessage
import app.util.AppLog
import app.util.Utils
import app.android.util.BluetoothUtils
import com.belrezo.helmet.device.DeviceSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BluetoothUtil {

    /**
     * Maps each device whose bond was requested to the `fromClick` flag it was requested with. An
     * entry is removed when the headset profile reports it connected or when the delayed connect
     * after bonding picks it up.
     */
    val pendingConnects: MutableMap<BluetoothDevice, Boolean> = hashMapOf()
    /**
     * `DevicesStatusReceiver` ignores broadcasts only when this is exactly `false`. A `null` value
     * behaves like `true`.
     */
    var connectEnabled: Boolean? = null

    @JvmStatic
    fun sendGrabBroadcast(context: Context) {
        // The same action string is registered for `ConnectGrabReceiver` in
        // `registerGrabReceiver`. The sender's package name goes in the extra, so receivers can
        // tell who sent it.
        val intent = Intent("helmet.bluetooth.action.ACTION_CONNECTION_GRAB")
        intent.putExtra("holder_package_name", context.packageName) // 抢夺者的包名
        context.sendBroadcast(intent)
    }

    /**
     * 蓝牙是否打开
     */
    @JvmStatic
    fun isBluetoothEnabled() = BluetoothAdapter.getDefaultAdapter().isEnabled

    /**
     * The blacklist is stored as one `&`-joined string. With "A&B" stored, "B" matches but a part
     * such as "A&" never does, because whole pieces are compared.
     */
    private fun isMacBlacklisted(mac: String) =
        DeviceSettings.getDeviceBlackList().split("&").contains(mac)

    private fun registerGrabReceiver() {
        Utils.application.registerReceiver(ConnectGrabReceiver.INSTANCE, IntentFilter("helmet.bluetooth.action.ACTION_CONNECTION_GRAB"))
    }

    private fun registerConnectionReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        // Location provider changes share this receiver, which turns them into a
        // `LocationProvidersChangeMessage`.
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)

        Utils.application.registerReceiver(DevicesStatusReceiver, intentFilter)
    }

    private fun registerDiscoveryReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        Utils.application.registerReceiver(BluetoothScanReceiver.INSTANCE, intentFilter)
    }

    /**
     * This rewrites the stored list only when `mac` is new. For example, "A&B" plus "C" becomes
     * "A&B&C", while adding "B" leaves it as it is. Both cases return `true`.
     */
    @Synchronized
    fun addToBlackList(mac: String): Boolean {
        val list = DeviceSettings.getDeviceBlackList().split("&").toMutableList()
        if (list.contains(mac)) return true

        list.add(mac)

        val str = list.joinToString("&")
        DeviceSettings.deviceBlackList(str)

        return true
    }

    fun unregisterReceivers() {
        val context = Utils.application
        // Listeners and the pending delayed connect are cleared before unregistering. Anything
        // thrown, such as unregistering a receiver that was never registered, is swallowed, and
        // the remaining unregister calls in the block are then skipped.
        try {
            DevicesStatusReceiver.reset()
            BluetoothScanReceiver.INSTANCE.clearListeners()
            context.unregisterReceiver(DevicesStatusReceiver)
            context.unregisterReceiver(ConnectGrabReceiver.INSTANCE)
            context.unregisterReceiver(BluetoothScanReceiver.INSTANCE)
        } catch (e: Throwable) {
        }
    }

    fun pairDevice(fromClick: Boolean, bluetoothDevice: BluetoothDevice) {
        AppLog.info("BluetoothUtil", "devicePair :${BluetoothUtils.describeDevice(bluetoothDevice)} bondState:${bluetoothDevice.bondState}")
        // Bonding completes asynchronously. The connect for an unbonded device happens later in
        // `DevicesStatusReceiver` on `ACTION_BOND_STATE_CHANGED`.
        if (bluetoothDevice.bondState != BluetoothDevice.BOND_BONDED) {
            // 记录配对完成后需要连接的设备
            pendingConnects[bluetoothDevice] = fromClick
            // 设置配对码
            bluetoothDevice.setPin("0000".toByteArray())
            // 配对
            bluetoothDevice.createBond()
        } else {
            // 已经配对的设备
            connectHeadset(fromClick, bluetoothDevice)
        }
    }

    @SuppressWarnings("all")
    @SuppressLint("DiscouragedPrivateApi")
    fun findConnectedDevice(filter: (BluetoothDevice) -> Boolean): BluetoothDevice? {
        // Returns the first bonded device that is currently connected, accepted by `filter` and
        // not blacklisted. It returns `null` when the adapter-level state is not connected, when
        // nothing matches, or when an exception is logged. The order of `bondedDevices` is not
        // defined, so with several matches, which one is returned is not fixed.
        val adapter = BluetoothAdapter.getDefaultAdapter()

        try {
            val state = BluetoothUtil2.getConnectionState(adapter)

            if (state == BluetoothAdapter.STATE_CONNECTED) {// 2
                AppLog.info("BluetoothUtil", "BluetoothAdapter.STATE_CONNECTED")
                val devices = adapter.bondedDevices
                AppLog.info("BluetoothUtil", "devices:${devices.size}")
                val iterator = devices.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (BluetoothUtil2.isConnected(next)) {
                        AppLog.info("BluetoothUtil", "connected:${next.name}")
                        if (filter(next) && !isMacBlacklisted(next.address)) {
                            return next
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.errorFromThrowable("BluetoothUtil", e)
        }
        return null
    }

    /**
     * 连接设备
     */
    fun connectHeadset(fromClick: Boolean, bluetoothDevice: BluetoothDevice) {
        // This only requests the headset proxy. The connection check and attempt run later in
        // `HeadsetServiceListener.onServiceConnected`.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothAdapter.getProfileProxy(Utils.application, HeadsetServiceListener(
            bluetoothDevice,
            fromClick
        ), BluetoothProfile.HEADSET)
    }

    /**
     * Registers all three receivers against the application context. Calling it twice without
     * `unregisterReceivers` registers them twice.
     */
    fun registerReceivers() {
        registerConnectionReceiver()
        registerDiscoveryReceiver()
        registerGrabReceiver()
    }

    fun addDeviceConnectListener(deviceConnectListener: DeviceCallback) {
        DevicesStatusReceiver.addListener(deviceConnectListener)
    }

    fun removeDeviceConnectListener(deviceConnectListener: DeviceCallback) {
        DevicesStatusReceiver.removeListener(deviceConnectListener)
    }

    @Synchronized
    fun removeFromBlackList(mac: String): Boolean {
        // `remove` drops only the first matching entry. The list is saved back even when `mac` was
        // absent, and the result is always `true`.
        val list = DeviceSettings.getDeviceBlackList().split("&").toMutableList()
        list.remove(mac)

        val str = list.joinToString("&")
        DeviceSettings.deviceBlackList(str)

        return true
    }

    @Synchronized
    fun startScan(callback: ((BluetoothDevice) -> Unit)?) {
        // The listener is added even when discovery is already running, so several callers share
        // one discovery session.
        callback?.apply { BluetoothScanReceiver.INSTANCE.addListener(this) }
        val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!adapter.isDiscovering) {
            adapter.startDiscovery()
        }
    }

    @Synchronized
    fun stopScan(callback: (BluetoothDevice) -> Unit) {
        BluetoothScanReceiver.INSTANCE.removeListener(callback)

        val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Discovery is cancelled only once no scan listener remains. This keeps one caller's
        // `stopScan` from ending a scan others still use.
        if (adapter.isDiscovering && BluetoothScanReceiver.INSTANCE.isListenerEmpty()) {
            adapter.cancelDiscovery()
        }
    }

    /**
     * A new instance serves each `connectHeadset` call and carries that device and `fromClick`
     * into the proxy callback.
     */
    class HeadsetServiceListener(
        private val device: BluetoothDevice,
        private val fromClick: Boolean
    ) : BluetoothProfile.ServiceListener {

        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            // The work runs on the main dispatcher. `result` is only logged: it is `null` when the
            // headset is already connected or the profile is not `HEADSET`, and otherwise it is
            // whatever `BluetoothUtil2.connect` returns.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val result: Boolean? =
                        if (profile == BluetoothProfile.HEADSET) {
                            val headset = proxy as BluetoothHeadset
                            val state = headset.getConnectionState(device)
                            val isHeadSetConnected = state == BluetoothProfile.STATE_CONNECTED
                            if (isHeadSetConnected) {
                                AppLog.info("BluetoothUtil", "isHeadSetConnected true")
                                EventBusHelper.post(BtHeadSetConnectMessage(fromClick, device))
                                null
                            } else {
                                AppLog.info("BluetoothUtil", "isHeadSetConnected false")
                                BluetoothUtil2.connect(headset, device)
                            }
                        } else {
                            null
                        }

                    val text = "${Thread.currentThread().name} Pair Result:" + result +
                            " bound state:" + device.bondState +
                            " profile:" + profile

                    AppLog.info("BluetoothUtil", text)
                } catch (e: Exception) {
                    AppLog.warnFromThrowable("BluetoothUtil", e)
                } finally {
                    // The proxy is closed in `finally` so every attempt releases it, whether the
                    // connection succeeded, was skipped or threw.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy)
                }
            }
        }


        override fun onServiceDisconnected(profile: Int) {
            AppLog.debug("BluetoothUtil", "onServiceDisconnected")
        }

    }
}
