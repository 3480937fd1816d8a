/*
 * Tracks whether the helmet's Bluetooth device is connected, using EventBus connect messages, and
 * uses that state to switch call-state listening on or off for one shared CallStateListener.
 * Nothing happens until register has been called, because both handlers are EventBus subscribers.
 * The connect subscription is sticky, so on registration it at once receives the last posted
 * connect message and sets the state. A SleepMessage separately opens a dialog for choosing among
 * the last dial query's contacts.
 */
package com.belrezo.helmet.telephone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.event.EventBusHelper
import app.helmet.ota.HelmetBtConnectMessage
import app.voice.message.aiui.SleepMessage
import app.util.Utils
import com.belrezo.helmet.base.EventRegistrar
import com.belrezo.helmet.alert.GlobalDialogManager
import com.belrezo.base.aiui.nlp.handler.PhoneHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object HeadsetCallMonitor : EventRegistrar {

    private var deviceConnected = false

    /**
     * This is a read-only view of the flag, and it stays false until the first connect message
     * arrives.
     */
    val isConnected get() = deviceConnected

    override fun register() {
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getDeviceStatus(btDeviceStatusMessage: HelmetBtConnectMessage) {
        // A message without a device counts as disconnected, whatever its isConnect says.
        if (btDeviceStatusMessage.bluetoothDevice == null) {
            deviceConnected = false
        } else {
            deviceConnected = btDeviceStatusMessage.isConnect
        }
        try {
            val telephonyManager =
                Utils.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val events: Int = if (deviceConnected) {
                PhoneStateListener.LISTEN_CALL_STATE
            } else {
                PhoneStateListener.LISTEN_NONE
            }
            // Passing LISTEN_NONE with the same listener instance stops its callbacks, so turning
            // listening off depends on phoneStateListener always being that single lazy instance.
            telephonyManager.listen(phoneStateListener, events)

        } catch (t: Throwable) {
            // failures while (un)registering the call state listener are ignored
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgNeedSelectTel(selectTelMessage: SleepMessage) {
        // The contacts of the last dial query are offered so the rider can pick one of several numbers.
        GlobalDialogManager.showView(SelectTelDialog(Utils.application, PhoneHandler.lastResults))
    }

    /**
     * The instance is built on first use, when the first connect message arrives, and the same one
     * is then reused for every listen call.
     */
    private val phoneStateListener: CallStateListener by lazy {
        CallStateListener()
    }
}
