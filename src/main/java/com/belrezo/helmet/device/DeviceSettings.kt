/*
 * Holds process-wide helmet state and persisted preferences in one singleton. Once register is
 * called, bus handlers track the connected address, last device and model from connection and
 * device-info messages, and mirror privacy changes into storage. The other accessors read and
 * write SpUtils keys directly, and getDeviceAddress falls back from the live address to the stored
 * last device. getDeviceId resolves an id once and caches it in memory and in storage.
 */
package com.belrezo.helmet.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.provider.Settings
import android.text.TextUtils
import app.event.EventBusHelper
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetDeviceInfoMessage
import app.message.dataprivacy.DataPrivacyAcceptMessage
import app.util.SpUtils
import app.util.Utils
import com.belrezo.helmet.base.EventRegistrar
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import java.util.UUID

@SuppressLint("HardwareIds")
object DeviceSettings : EventRegistrar {
    /**
     * Empty means not yet resolved; getDeviceId fills it once SpUtils is initialized.
     */
    private var cachedDeviceId: String = ""

    var baseUrl: String = ""
    var hardwareVersion: String = ""
    var firmwareVersion: String = ""
    var deviceCode: String = ""
    /**
     * Matched by exact, case-sensitive equality in onMsgDeviceInfo, unlike the substring test in
     * isKnightDevice.
     */
    private val knightModels by lazy {
        setOf(
            "knight-M1",
            "knight-M1-SS",
            "knight-M1-SF",
            "knight-M1-UU",
            "knight-M1-PP",
            "knight-M1-YT",
            "knight-M1-YZ",
            "knight II",
            "knight II-SS",
            "knight II-SF",
            "knight II-UU",
            "knight II-PP",
            "knight II-YT",
            "knight II-YZ",
            "knight-A1",
            "aviator 1",
        )
    }
    var retryCount = 0
    var connectedAddress = ""
        private set
    var deviceModel = ""
        private set
    var isKnownModel = false
        private set
    var isKFlag = false
        private set
    var isServiceRunning = false
    var isShowPrompt: Boolean = true
    /** 头盔充电中 */
    var isCharging = false
    /** 头盔不上报电量 */
    var isBatteryUnknown = false
    var isMainFlag = false
        private set

    /**
     * Priority 100 makes EventBus deliver this before lower-priority subscribers on the same
     * thread. On connect it stores "name&address" and takes the address, or empty with no device.
     * On disconnect it clears both the model and the address.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtConnect(message: HelmetBtConnectMessage) {
        connectedAddress = if (message.isConnect) {
            val device = message.bluetoothDevice
            if (device != null) {
                SpUtils.putString("last_device", "${device.name}&${device.address}")
            }
            device?.address ?: ""
        } else {
            deviceModel = ""

            ""
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.BACKGROUND)
    fun onMsgDeviceInfo(message: HelmetDeviceInfoMessage) {
        // Only a changed model is stored and reclassified; because deviceModel is cleared on
        // disconnect, the first info after reconnecting takes this branch even for the same model.
        if (deviceModel != message.deviceModel) {
            val model = message.deviceModel
            SpUtils.putString("last_device_model", model)
            isKnownModel = knightModels.contains(model)
            deviceModel = model
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgPrivacyChange(message: DataPrivacyAcceptMessage) {
        privacyAccept(message.accept)
    }

    /**
     * Until this runs, none of the Subscribe handlers receive messages.
     */
    override fun register() {
        EventBusHelper.register(this)
    }

    fun appUpdatePrompt(value: String) {
        SpUtils.putString("app_update_prompt", value)
    }

    fun checkedOtaVersion(value: String) {
        SpUtils.putString("checked_ota_version", value)
    }

    fun deviceBlackList(value: String) {
        SpUtils.putString("device_black_list", value)
    }

    fun firstStart(value: Boolean) {
        SpUtils.putBoolean("first_start", value)
    }

    @SuppressLint("MissingPermission")
    fun lastDevice(device: BluetoothDevice?) {
        // Null stores an empty string, which getDeviceAddress turns into an empty address.
        SpUtils.putString("last_device", if (device == null) "" else "${device.name}&${device.address}")
    }

    fun privacyAccept(value: Boolean) {
        SpUtils.putBoolean("privacy_accept", value)
    }

    fun getAppUpdatePrompt(): String {
        return SpUtils.getString("app_update_prompt", "").orEmpty()
    }

    fun getCheckedOtaVersion(): String {
        return SpUtils.getString("checked_ota_version", "").orEmpty()
    }

    fun getDeviceAddress(): String {
        // Taking the text after the last '&' tolerates names containing '&':
        // "My&Helmet&AA:BB:CC:DD:EE:FF" gives "AA:BB:CC:DD:EE:FF". An empty stored value splits
        // into one empty element, giving "".
        return connectedAddress.ifBlank {
            getLastDevice().split("&").last()
        }
    }

    /**
     * This is a case-insensitive substring test, so "Knight-X" counts here while isKnownModel
     * stays false for it.
     */
    val isKnightDevice: Boolean
        get() = deviceModel.contains("knight", true)

    // Stored id first, then ANDROID_ID, then a random UUID; the result is persisted.
    @Synchronized
    fun getDeviceId(): String {
        // Before SpUtils is initialized this returns "" and a later call tries again.
        // @Synchronized stops two threads from storing different ids.
        if (cachedDeviceId.isBlank() && SpUtils.isInitialized()) {
            val deviceId = SpUtils.getString("device_id").orEmpty()
            cachedDeviceId = deviceId.ifBlank {
                val newDeviceId =
                    Settings.Secure
                        .getString(Utils.application.contentResolver, Settings.Secure.ANDROID_ID)
                        .orEmpty()
                        .ifBlank {
                            // A UUID without dashes gives 32 lowercase hex characters.
                            UUID
                                .randomUUID()
                                .toString()
                                .replace("-", "")
                                .lowercase(Locale.getDefault())
                        }
                SpUtils.putString("device_id", newDeviceId)
                newDeviceId
            }
        }
        return cachedDeviceId
    }

    fun getDeviceBlackList(): String {
        return SpUtils.getString("device_black_list", "").orEmpty()
    }

    fun isFirstStart(): Boolean {
        return SpUtils.getBoolean("first_start", true)
    }

    /**
     * An empty version makes this false, while the three checks below are true for it.
     */
    val isNotBaseHardware: Boolean
        get() = !TextUtils.isEmpty(hardwareVersion) && hardwareVersion != "018A00"
    val isNotHardwareA02: Boolean
        get() = hardwareVersion != "018A02"
    val isNotHardwareA04: Boolean
        get() = hardwareVersion != "018A04"
    val isNotHardwareA05: Boolean
        get() = hardwareVersion != "018A05"

    fun isConnectedDevice(): Boolean {
        return connectedAddress.isNotBlank()
    }

    fun isPrivacyAccepted(): Boolean {
        return SpUtils.getBoolean("privacy_accept")
    }

    fun getLastDevice(): String {
        return SpUtils.getString("last_device").orEmpty()
    }

    fun getLastDeviceModel(): String {
        return SpUtils.getString("last_device_model").orEmpty()
    }

    /** The build's switches, as the player reads them: on only in a debug build. */
    object ProFeatures {
        @JvmStatic
        fun isEnabled(): Boolean = com.belrezo.helmet.BuildConfig.DEBUG
    }
}
