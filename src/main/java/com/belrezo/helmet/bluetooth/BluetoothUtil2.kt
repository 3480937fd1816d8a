/*
 * Looks up hidden BluetoothHeadset, BluetoothDevice and BluetoothAdapter methods by reflection on
 * first use, then invokes them on the objects callers pass in. Each lookup lives in a holder
 * object that serves as the initializer of a lazy property, so a failed lookup is logged once and
 * cached as null rather than retried. The public calls never throw: any thrown error is logged,
 * and it or a missing method yields false or null.
 */
package com.belrezo.helmet.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import app.util.AppLog
import java.lang.reflect.Method

// Calls hidden Bluetooth APIs through reflection; failures are logged and yield a fallback value.
@SuppressLint("DiscouragedPrivateApi")
object BluetoothUtil2 {
    /**
     * Each holder runs at most once, on the first read of its property, and Kotlin's default
     * synchronized lazy mode makes concurrent first readers share that one lookup.
     */
    private val connectMethod: Method? by lazy(ConnectMethodHolder)
    private val disconnectMethod: Method? by lazy(DisconnectMethodHolder)
    private val isConnectedMethod: Method? by lazy(IsConnectedMethodHolder)
    private val connectionStateMethod: Method? by lazy(ConnectionStateMethodHolder)

    fun connect(btHeadset: BluetoothHeadset, bluetoothDevice: BluetoothDevice): Boolean {
        return try {
            // A missing method makes the safe call yield null, and a non-Boolean result fails the
            // as? cast; either way the elvis returns false without logging anything.
            connectMethod?.invoke(btHeadset, bluetoothDevice) as? Boolean ?: false
        } catch (t: Throwable) {
            AppLog.warnFromThrowable("BluetoothUtil", t)
            false
        }
    }

    fun isConnected(bluetoothDevice: BluetoothDevice): Boolean {
        return try {
            // This is a hard cast, so if the lookup failed, null as Boolean throws and the catch
            // logs it and returns false.
            isConnectedMethod?.invoke(bluetoothDevice) as Boolean
        } catch (t: Throwable) {
            AppLog.warnFromThrowable("BluetoothUtil", t)
            false
        }
    }

    fun getConnectionState(bluetoothAdapter: BluetoothAdapter): Int? {
        return try {
            // Null means the method was not found, the call threw, or its result was not an Int.
            connectionStateMethod?.invoke(bluetoothAdapter) as? Int
        } catch (t: Throwable) {
            AppLog.warnFromThrowable("BluetoothUtil", t)
            null
        }
    }

    private object ConnectMethodHolder : () -> Method? {
        override fun invoke(): Method? {
            return try {
                BluetoothHeadset::class.java.getMethod("connect", BluetoothDevice::class.java)
                    .apply {
                        isAccessible = true
                    }
            } catch (t: Throwable) {
                AppLog.warnFromThrowable("BluetoothUtil", t)
                null
            }
        }
    }

    private object DisconnectMethodHolder : () -> Method? {
        override fun invoke(): Method? {
            return try {
                BluetoothHeadset::class.java.getMethod("disconnect", BluetoothDevice::class.java)
                    .apply {
                        isAccessible = true
                    }
            } catch (t: Throwable) {
                AppLog.warnFromThrowable("BluetoothUtil", t)
                null
            }
        }
    }

    private object IsConnectedMethodHolder : () -> Method? {
        override fun invoke(): Method? {
            return try {
                // getDeclaredMethod searches only methods declared on BluetoothDevice itself, but
                // of any visibility, which is why isAccessible is set afterwards.
                BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                    .apply {
                        isAccessible = true
                    }
            } catch (t: Throwable) {
                AppLog.warnFromThrowable("BluetoothUtil", t)
                null
            }
        }
    }

    private object ConnectionStateMethodHolder : () -> Method? {
        override fun invoke(): Method? {
            return try {
                BluetoothAdapter::class.java.getDeclaredMethod("getConnectionState")
                    .apply {
                        isAccessible = true
                    }
            } catch (t: Throwable) {
                AppLog.warnFromThrowable("BluetoothUtil", t)
                null
            }
        }
    }
}
