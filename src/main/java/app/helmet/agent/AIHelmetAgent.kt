/*
 * Keeps one RFCOMM Bluetooth link to a helmet device and turns app actions into Packet frames
 * written on a coroutine scope backed by its own HandlerThread. A link is opened through connect,
 * called from headset-state callbacks, the periodic reconnect loop or outside callers; on success
 * initSession starts a read loop, queries device info and launches heartbeat, receive-timeout,
 * device-validity and voice-permission jobs. Incoming bytes go first to the OTA helper and
 * otherwise to FrameBuffer, whose handler callback updates the shared HelmetState. disconnect
 * resets that state, closes the socket and posts a sticky status message. release also stops the
 * observers and cancels the scope, so the agent cannot be used again after it.
 */
package app.helmet.agent

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.event.EventBusHelper
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetCommandMessage
import app.helmet.ota.HelmetDeviceInfoMessage
import app.helmet.ota.HelmetVolumeMessage
import app.message.light.LightChangeMessage
import app.message.light.LightChangeMessage.LightStatus
import app.voice.message.aiui.LightControlMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.protocol.CommandCodes
import app.protocol.EventCodes
import app.protocol.ModuleCodes
import app.protocol.Packet
import app.protocol.ota.OtaFrame
import app.protocol.receiver.AudioFrameHandler
import app.protocol.receiver.FrameBuffer
import app.api.request.DeviceReportApiRequest
import app.api.request.VoicePermissionCheckRequest
import helmet.ota.OtaHelper
import helmet.ota.SendAudioHelper
import app.volume.VolumeType
import app.volume.VolumeObserver
import app.audio.player.SoundPlayer
import app.util.AppLog
import app.util.DisplayUtils
import app.util.PhoneUtils
import app.util.SimUtils
import app.util.SpUtils
import app.util.ToastUtils
import app.android.util.BluetoothUtils
import app.device.compat.DeviceBrand
import app.json.util.JsonFieldUtils
import app.api.ApiResponse
import app.api.RequestManager
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.bluetooth.BluetoothUtil
import com.belrezo.helmet.bluetooth.DeviceCallback
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.alert.GlobalDialogManager
import com.belrezo.helmet.dialog.priority.TipDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import java.util.UUID
import kotlin.experimental.and

/**
 * AIHelmetAgent
 *
 * 接口：
 * - 解析传入数据，构建 Packet 并发送
 */
class AIHelmetAgent(private val context: Context) {

    // 设备信息包装类，也做为当前配置保存对象
    class HelmetState(
        var dspVersion: String,
        var btVersion: String,
        var lightStatus: LightStatus,
        var battery: Int
    ) {
        /**
         * Restores the same defaults the agent is built with; disconnect calls this so a lost link
         * does not keep reporting old versions or battery. Until a new query reply arrives,
         * isVersionAtLeast compares against "0.0.0" for known models.
         */
        fun reset() {
            this.dspVersion = "0.0.0"
            this.btVersion = "0.0.0"
            this.lightStatus = LightStatus.ALL_CLOSE
            this.battery = 0
        }
    }

    /**
     * The one link in use; isConnected is derived from it. connectSocket reuses a non-null socket
     * instead of creating one, and disconnect sets it back to null.
     */
    private var socket: BluetoothSocket? = null
    /**
     * Set by connect just before the socket attempt. disconnect does not clear it, so disconnect
     * messages and toString still name the last device.
     */
    private var device: BluetoothDevice? = null

    // 重连线程
    private var reconnectJob: Job? = null

    /**
     * Turned false when the validity check gets a pending reply and true on an ok reply. While it
     * is false, a non-forced connect within one hour of the recorded invalid time is skipped.
     */
    private var autoConnect: Boolean = true

    // 上一次接收到设备数据时间
    private var lastReceiveTime = System.currentTimeMillis()

    /**
     * Earliest time the reconnect loop should try again; the read loop moves it 5 s ahead on a
     * read failure.
     */
    private var reconnectTime = System.currentTimeMillis()

    // 心跳检测线程
    object JobRegistry {
        // JobRegistry is an object, so these jobs are shared by every agent instance; initSession
        // cancels all of them before it stores new ones.
        var heartbeatJob: Job? = null
        var availabilityJob: Job? = null
        var deviceInvalidJob: Job? = null

        // voiceCheckJob is not part of this registry; startVoicePermissionCheck cancels it on its
        // own.
        fun cancelAll() {
            deviceInvalidJob?.cancel()
            heartbeatJob?.cancel()
            availabilityJob?.cancel()
        }
    }

    // 校验声音线程
    private var voiceCheckJob: Job? = null

    /**
     * The thread starts at once. Its looper backs the scope's dispatcher, so coroutines launched
     * without another dispatcher run one at a time on this thread, and sendFrame writes happen in
     * launch order.
     */
    private val handlerThread = HandlerThread("HelmetThread").apply { start() }
    /**
     * With SupervisorJob a failing child coroutine does not cancel its siblings; release cancels
     * the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Handler(handlerThread.looper).asCoroutineDispatcher())

    /**
     * The read loop appends bytes here that the OTA helper does not claim. It is built with the
     * same AudioFrameHandler instance whose callback init sets to update deviceInfo.
     */
    private val frameReceiver = FrameBuffer(AudioFrameHandler.INSTANCE)

    // ✅ 声音帮助类
    private val audioSender = SendAudioHelper(scope, ::sendFrame)

    // ✅ OTA帮助类
    private val otaSender = OtaHelper(this, scope, ::sendOTAFrame)

    // ✅ 设备信息
    private var deviceInfo = HelmetState("0.0.0", "0.0.0", LightStatus.ALL_CLOSE, 0)

    // ✅ 设备连接监听
    private val btListener = object : DeviceCallback {

        // Status 0 disconnects only when this exact device holds the current link. Status 2 starts
        // a non-forced connect for AI box devices. Any other status is only logged.
        override fun onHeadSetStateChanged(device: BluetoothDevice?, status: Int) {
            AppLog.info(
                "HelmetAgent",
                "BT Device onHeadSetStateChanged:${BluetoothUtils.describeDevice(device)} status=$status"
            )
            // Runs on the agent thread, so the isConnected and device checks do not race with
            // connect or disconnect work queued there.
            scope.launch {
                when (status) {
                    0 -> {
                        if (isConnected() && device == this@AIHelmetAgent.device) {
                            disconnect()
                        }
                    }

                    2 -> {
                        if (device.isAiBoxDevice()) {
                            // isAiBoxDevice returns false for null, so the assertion is reached
                            // only with a non-null device.
                            connect(device!!, false)
                        }
                    }
                }
            }
        }

        override fun onConnected(device: BluetoothDevice?) {
            AppLog.info("HelmetAgent", "BT Device onConnected:${BluetoothUtils.describeDevice(device)}")
        }

        override fun onPaired(device: BluetoothDevice?) {
            AppLog.info("HelmetAgent", "BT Device onPaired:${BluetoothUtils.describeDevice(device)}")
        }

        override fun onDisconnected(device: BluetoothDevice?) {
            AppLog.info("HelmetAgent", "BT Device onDisconnected:${BluetoothUtils.describeDevice(device)}")
        }
    }

    /**
     * **设备信息监听器**
     */
    init {
        // QUERY_EVENT replies fill the versions and battery that getBattery and the version gate
        // read. LIGHT_CHANGE_EVENT stores the light bits that updateWarningLight tests.
        AudioFrameHandler.INSTANCE.setCallback { cmd, msg ->
            when (cmd) {
                EventCodes.QUERY_EVENT -> with(msg as HelmetDeviceInfoMessage) {
                    deviceInfo.dspVersion = dspVersion
                    deviceInfo.btVersion = btVersion
                    deviceInfo.battery = battery
                }
                EventCodes.LIGHT_CHANGE_EVENT -> deviceInfo.lightStatus = msg as LightChangeMessage.LightStatus
            }
        }

        // ✅ 音量设置监听器
        VolumeObserver.startObserving { volumeType, volume ->
            when (volumeType) {
                // On Samsung, setMediaVolume changes the phone's media volume rather than sending
                // a frame. This branch then saves the value and forwards it through
                // sendBluetoothVolume. On other brands, media changes made on the phone are not
                // forwarded.
                VolumeType.MEDIA -> {
                    if (DeviceBrand.isSamsung()) {
                        SpUtils.putInt(buildVolumeKey(), volume)
                        setStreamVolume(volumeType, volume)
                    }
                }

                // Call and ring changes are forwarded on every brand; setStreamVolume clamps them.
                VolumeType.CALL -> {
                    setStreamVolume(volumeType, volume)
                }

                VolumeType.RING -> {
                    setStreamVolume(volumeType, volume)
                }
            }
        }

        // 注册蓝牙设备连接监听
        scope.launch {
            // Registered on the agent thread; release removes the same listener object.
            BluetoothUtil.addDeviceConnectListener(btListener)
        }
    }

    /**
     * 如果当前没有有效的连接，就去扫描看看是否有匹配到的设备，有则连接
     */
    private fun startAutoReconnect() {
        // Cancelling first keeps at most one reconnect loop alive.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            // Checks every 30 s; while the link is up, an iteration only sleeps.
            while (isActive) {
                if (isConnected().not()) {
                    // Example: a read failure at time T sets reconnectTime to T+5000. If the loop
                    // wakes at T+1000, diff is 4000 and it waits 4 s before scanning. Once T+5000
                    // has passed, diff is negative and there is no wait.
                    val diff = reconnectTime - System.currentTimeMillis()
                    if (diff > 100) {
                        delay(diff)
                    }
                    // Only AI box devices already connected at the system level are used; connect
                    // is non-forced here, so the invalid-device time gate applies.
                    val device = BluetoothUtil.findConnectedDevice { it.isAiBoxDevice() }
                    if (device != null) {
                        connect(device)
                    }
                }
                delay(30 * 1000)
            }
        }
    }

    /**
     * 连接上次的设备
     */
    private fun connectLastDevice() {
        // Despite its name, this connects whichever AI box device is currently connected, not the
        // one stored in DeviceSettings. The loop's first pass may also call connect. A second
        // connect to the same device after success only posts the connected message again.
        scope.launch {
            startAutoReconnect()
            delay(200)
            val connectedDevice = BluetoothUtil.findConnectedDevice { it.isAiBoxDevice() }
            // 找到已连接的设备则直接连接
            if (connectedDevice != null && connectedDevice.address.isNullOrEmpty().not()) {
                connect(connectedDevice)
            }
        }
    }

    /**
     * **设备连接方法**
     */
    fun connect(device: BluetoothDevice, force: Boolean = false) {
        // Runs on the agent thread. Non-AI box devices are refused. A repeat call for the current
        // device posts success again, and a different device first tears down the current link.
        scope.launch {
            if (!device.isAiBoxDevice()) {
                AppLog.info("HelmetAgent", "current device ${device.name} is not AI_BOX")
                return@launch
            }
            if (isConnected()) {
                if (device == this@AIHelmetAgent.device) {
                    // 重复连接同一设备，刷新结果
                    EventBusHelper.post(HelmetBtConnectMessage(true, device))
                    return@launch
                }
                else
                    AppLog.error("HelmetAgent", "Bluetooth disconnect with different device: ${device.address}")
                // Needed before switching devices, because connectSocket returns at once while any
                // socket is connected and would otherwise keep using the old socket.
                disconnect()
            }

            val adapter = BluetoothAdapter.getDefaultAdapter()
            // includes BT availability check
            if (adapter.isEnabled.not()) {
                EventBusHelper.post(HelmetBtConnectMessage(false, device))
                AppLog.error("HelmetAgent", "Bluetooth is disable")
            } else if (SpUtils.getLong("device_last_invalid_time")
                    .let {
                        AppLog.debug("HelmetAgent", "last invalid time $it")
                        // Skips the attempt only when all three hold: not forced, autoConnect
                        // false, and less than 3,600,000 ms since the recorded invalid time.
                        // Example: a device marked invalid 20 minutes ago gives 1,200,000 <
                        // 3,600,000, so it is skipped; with force = true it connects anyway.
                        force.not() && autoConnect.not() && 1000 * 60 * 60 > System.currentTimeMillis() - it
                    }
            ) {
                AppLog.debug("HelmetAgent", "do not auto connect for invalid device")
            } else {
                // Set before the attempt, so a failing connectSocket still reports this device
                // through disconnect.
                this@AIHelmetAgent.device = device
                connectSocket(device)
            }
        }
    }

    /**
     * Locks on the agent instance. BluetoothSocket.connect blocks the calling thread, here the
     * HandlerThread, until it connects or throws.
     */
    @Synchronized
    private fun connectSocket(device: BluetoothDevice) {
        if (isConnected()) {
            return
        }

        try {
            AppLog.info("HelmetAgent", "Connecting to:${BluetoothUtils.describeDevice(device)}")

            // A socket left non-null is reused; after disconnect has cleared it, a new one is
            // created for serviceUuid.
            socket = socket ?: device.createRfcommSocketToServiceRecord(serviceUuid)
            socket!!.connect()
            AppLog.info("HelmetAgent", "connect success ${BluetoothUtils.describeDevice(device)}")

            // Session setup runs as a separate coroutine queued after this method returns, then
            // the device is stored as last device and removed from the blacklist.
            scope.launch {
                initSession()
                DeviceSettings.lastDevice(device)
                BluetoothUtil.removeFromBlackList(device.address)
            }
        } catch (ex: Throwable) {
            AppLog.error("HelmetAgent", "connect failure ${BluetoothUtils.describeDevice(device)}")
            // Any failure, including socket creation, goes through disconnect, which posts a
            // sticky not-connected message.
            disconnect()
        }
    }

    // 指定版本是否支持指定功能
    fun isVersionAtLeast(supportVersion: String) =
        !DeviceSettings.isKnownModel ||
                AIHelmetAgent.compareVersions(deviceInfo.btVersion, supportVersion) >= 0

    /**
     * Example: btVersion "1.1.5" against "1.1.6" compares to -1, so this shows a toast and returns
     * false. On a model that is not known it returns true whatever the version.
     */
    private fun checkVersionSupported(): Boolean {
        val valid = isVersionAtLeast("1.1.6")
        if (valid.not()) ToastUtils.showToast(DisplayUtils.getString2(HelmetStrings.VERSION_NOT_SUPPORTED))
        return valid
    }

    // init session upon connected
    private fun initSession() {
        // Order matters: the read loop starts, the sticky connected message goes out, then the
        // query frame is sent. The old session's jobs are cancelled before the new ones are stored
        // in JobRegistry.
        ToastUtils.showToast(HelmetStrings.INIT_SESSION)
        startReceive()

        // 连接后获取最新的设备状态
        EventBusHelper.postSticky(HelmetBtConnectMessage(true, device))
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_QUERY.toInt()))
        JobRegistry.cancelAll()
        startDeviceInvalidCheck()
        startHeartbeat()
        startAvailabilityCheck()
        startVoicePermissionCheck()

        syncPhoneVolume()
    }

    /**
     * Sends an empty HEART packet every 28 s while the link is up. sendFrame itself hops back to
     * the agent thread for the write.
     */
    private fun startHeartbeat() {
        JobRegistry.heartbeatJob = scope.launch(Dispatchers.IO) {
            while (isActive && isConnected()) {
                sendFrame(Packet(ModuleCodes.HEART, byteArrayOf()))
                delay(28 * 1000)
            }
        }
    }

    /**
     * After a first 60 s wait, this checks once a minute whether anything was read in the last 60
     * s. Example: last byte at t=0, check at t=61 s, 61000 > 60000, so it disconnects while still
     * connected. The loop ends once the link is down.
     */
    private fun startAvailabilityCheck() {
        JobRegistry.availabilityJob = scope.launch(Dispatchers.IO) {
            if (isActive.not() || isConnected().not()) return@launch
            delay(60000)

            while (true) {
                val isTimeOut = System.currentTimeMillis() - lastReceiveTime > 60000
                AppLog.info(
                    "HelmetAgent",
                    "receive data isTimeOut : $isTimeOut now: ${System.currentTimeMillis()} lastReceive: $lastReceiveTime"
                )
                if (isTimeOut && isConnected()) {
                    AppLog.warn("HelmetAgent", "receive data isTimeOut true")
                    disconnect()
                }
                if (isActive.not() || isConnected().not()) break
                delay(60000)
            }
        }
    }

    /**
     * After a 2 s start delay, this reports the device address about every 62 s (60 s plus 2 s)
     * while connected. An ok reply turns autoConnect on and keeps polling. A pending reply leaves
     * the loop; other replies are retried.
     */
    private fun startDeviceInvalidCheck() {
        JobRegistry.deviceInvalidJob = scope.launch(Dispatchers.IO) {
            var invalidData: ApiResponse? = null
            var deviceInvalid = device

            if (isActive.not()) return@launch
            delay(2000)

            while (true) {
                if (isConnected()) {
                    // A null device ends the job without marking anything invalid.
                    deviceInvalid = device ?: return@launch
                    val httpResponse = RequestManager.requestApi(DeviceReportApiRequest(deviceInvalid!!.address))
                    if (httpResponse.isOk) autoConnect = true
                    else if (httpResponse.isPending) {
                        invalidData = httpResponse
                        break
                    }
                }

                delay(60000)
                if (isActive.not()) return@launch
                delay(2000)
            }

            // Reached only through the pending break. This blocks later non-forced connects for an
            // hour through the time saved below, but only when the link is still up.
            autoConnect = false

            // 检查设备有效性，如果蓝牙已经连接，并且设备检测失败
            if (isConnected()) {
                disconnect()

                AppLog.debug("HelmetAgent", "deviceInvalidRunnable DeviceInValid")

                // The dialog is built on the main thread because it needs the top Activity;
                // nothing is shown if there is none.
                scope.launch(Dispatchers.Main) {
                    val actTop: Activity? = ActivityStack.getCurrentActivity()

                    if (null != actTop) {
                        TipDialog(actTop)
                            .setTitleText(DisplayUtils.getString2(HelmetStrings.INVALID_DEVICE_TITLE))
                            .setContentText(actTop.getString(HelmetStrings.INVALID_DEVICE_CONTENT, deviceInvalid?.address, invalidData?.code))
                            .setCommitText(DisplayUtils.getString2(HelmetStrings.INVALID_DEVICE_COMMIT))
                            .setOnlyOk(true)
                            .manageAndShow(200, true)
                    }
                }

                // 记录无效设备时间
                SpUtils.putLong("device_last_invalid_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Polls every 45 s until a reply is ok, then stores the "check" flag (true when absent) and
     * stops. It also stops when the link drops or the device is null.
     */
    private fun startVoicePermissionCheck() {
        voiceCheckJob?.cancel()

        voiceCheckJob = scope.launch(Dispatchers.IO) {
            while (true) {
                if (isActive.not() || isConnected().not()) return@launch
                val deviceMac = device ?: return@launch

                RequestManager.requestApi(VoicePermissionCheckRequest(deviceMac.address)).let {
                    if (it.isOk) {
                        DeviceSettings.isShowPrompt = JsonFieldUtils.getBoolean(it.data, "check") ?: true
                        return@launch
                    }

                    delay(45 * 1000)
                }
            }
        }
    }

    // region 命令
    fun sendBluetoothVolume(volume: Int) {
        // Sends command 17 with the percent as one byte; values 0–100 pass through the 0xFF mask
        // unchanged.
        sendFrame(Packet.newPacket(17, byteArrayOf((volume and 0xFF).toByte())))
    }

    fun updateWarningLight() {
        if (checkVersionSupported().not()) return
        // Tests whether every WARNING_ON bit is set in the last reported light status. If so it
        // shows the WARNING_ON toast and sends 16; otherwise it shows the WARNING_OFF toast and
        // sends 17.
        if ((deviceInfo.lightStatus.value and LightStatus.WARNING_ON.value) == LightStatus.WARNING_ON.value) {
            ToastUtils.showToast(DisplayUtils.getString2(HelmetStrings.WARNING_ON))
            sendLightStatus(16)
        } else {
            ToastUtils.showToast(DisplayUtils.getString2(HelmetStrings.WARNING_OFF))
            sendLightStatus(17)
        }
    }

    /**
     * Sends nothing when the firmware fails the 1.1.6 gate; otherwise the byte is the single
     * payload byte.
     */
    fun sendLightStatus(light: Byte) {
        if (checkVersionSupported().not()) return
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_LIGHT_CONTROL.toInt(), byteArrayOf(light)))
    }

    fun sendCallVolume(volume: Int) {
        sendFrame(Packet.newPacket(18, byteArrayOf((volume and 0xFF).toByte())))
    }

    /**
     * Each character of the sanitized number becomes one byte. C, D and E in either case map to
     * 12, 13 and 14; any other character keeps the low 4 bits of its code, so digits '0'–'9'
     * (0x30–0x39) become 0–9. Example: "139" gives bytes 1, 3, 9.
     */
    fun sendTelephoneNumber(tel: String) {
        if (SimUtils.isSimReady(context)) {
            val telephone = PhoneUtils.sanitizeTel(tel)
            val packet = telephone.toCharArray().map {
                when (it.uppercaseChar()) {
                    'C' -> 0xC
                    'D' -> 0xD
                    'E' -> 0xE
                    else -> it.code and 0xF
                }.toByte()
            }
                .toByteArray()

            sendFrame(Packet.newPacket(CommandCodes.COMMAND_CALL.toInt(), packet))
        } else {
            // Without a ready SIM nothing is sent; only a sound is played.
            SoundPlayer.playRaw(ResIds.iconResId)
        }
    }


    /**
     * Command 7 carries the ring volume and, on non-Samsung phones, the media volume.
     */
    fun sendVolume(volume: Int) {
        sendFrame(Packet.newPacket(7, byteArrayOf((volume and 0xFF).toByte())))
    }

    fun sendMediaPrevious() {
        AppLog.info("HelmetAgent", "mediaPre")
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_MEDIA_PRE.toInt()))
    }

    fun sendMediaPlay() {
        AppLog.info("HelmetAgent", "mediaPlay")
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_MEDIA_PLAY.toInt()))
    }

    fun sendMediaPause() {
        AppLog.info("HelmetAgent", "mediaPause")
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_MEDIA_PAUSE.toInt()))
    }

    fun sendMediaNext() {
        AppLog.info("HelmetAgent", "mediaNext")
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_MEDIA_NEXT.toInt()))
    }

    fun queryDeviceInfo() {
        AppLog.info("HelmetAgent", "queryDeviceInfo")
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_QUERY.toInt()))
    }

    // endregion

    // region OTA 操作及状态管理
    @Throws(FileNotFoundException::class)
    fun sendOtaFile(otaFile: File) {
        // Work is handed to OtaHelper, which writes through sendOTAFrame.
        otaSender.start(otaFile)
    }

    /**
     * Background jobs are not cancelled here. Heartbeat, availability, voice-check and read loops
     * end once isConnected is false. The validity loop keeps waiting until the next initSession
     * cancels it.
     */
    fun disconnect() {
        ToastUtils.showToast(HelmetStrings.DISCONNECTED)
        deviceInfo.reset()

        otaSender.reset(true)

        try {
            socket?.close()
            // Clearing the field makes the next connectSocket create a new socket.
            socket = null
        } catch (ex: Exception) {
            AppLog.errorFromThrowable("HelmetAgent", ex)
        }
        AppLog.info("HelmetAgent", "Bluetooth Devices Disconnected Address:${device?.address}")
        // Posted as sticky so subscribers that register later still get the current state.
        EventBusHelper.postSticky(HelmetBtConnectMessage(false, device))
    }

    fun sendRecorderStart() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_RECORDER_START.toInt()))
    }

    fun sendRecorderStop() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_RECORDER_STOP.toInt()))
    }

    fun sendRecorderContinue() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_RECORDER_CONTINUE.toInt()))
    }

    fun sendShutdown() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_SHUTDOWN.toInt()))
    }

    fun sendCallBack() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_CALLBACK.toInt()))
    }

    fun sendCallReject() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_CALL_REJECT.toInt()))
    }

    fun sendCallReceive() {
        sendFrame(Packet.newPacket(CommandCodes.COMMAND_CALL_RECEIVE.toInt()))
    }

    /**
     * Reflects the last query reply; it is 0 after disconnect until the device answers again.
     */
    fun getBattery(): Int {
        return deviceInfo.battery
    }

    /**
     * handle messages received from UI or EventBus
     */
    fun handleHelmetCommand(message: HelmetCommandMessage) {
        // The volume types pass data as an Int, or -1 when missing; only VOLUME_SET uses that
        // value. Types not listed are ignored.
        when (message.commandType) {
            HelmetCommandMessage.CommandType.QUERY -> this.queryDeviceInfo()
            HelmetCommandMessage.CommandType.CALL_BACK -> this.sendCallBack()
            HelmetCommandMessage.CommandType.MEDIA_PRE -> this.sendMediaPrevious()
            HelmetCommandMessage.CommandType.MEDIA_NEXT -> this.sendMediaNext()
            HelmetCommandMessage.CommandType.MEDIA_PLAY -> this.sendMediaPlay()
            HelmetCommandMessage.CommandType.VOLUME_ADD,
            HelmetCommandMessage.CommandType.VOLUME_SET,
            HelmetCommandMessage.CommandType.VOLUME_SUB,
            HelmetCommandMessage.CommandType.VOLUME_MAX,
            HelmetCommandMessage.CommandType.VOLUME_MIN
                -> this.setMediaVolume(message.commandType, (message.data as Int?) ?: -1)

            // Posts LightControlMessage, waits 100 ms, dials only when data is a String, then
            // dismisses the tips view.
            HelmetCommandMessage.CommandType.CALL -> {
                EventBusHelper.post(LightControlMessage())
                scope.launch {
                    delay(100)
                    (message.data as? String)?.also { sendTelephoneNumber(it) }
                    GlobalDialogManager.dismissTipsViewAsync()
                }
            }

            HelmetCommandMessage.CommandType.CALL_REJECT -> this.sendCallReject()
            HelmetCommandMessage.CommandType.MEDIA_PAUSE -> this.sendMediaPause()
            HelmetCommandMessage.CommandType.CALL_RECEIVE -> this.sendCallReceive()
            HelmetCommandMessage.CommandType.SHUTDOWN -> this.sendShutdown()
            HelmetCommandMessage.CommandType.DSP_GRAB -> this.sendFrame(Packet.newPacket(CommandCodes.COMMAND_DSP_GRAB_START.toInt()))
            HelmetCommandMessage.CommandType.DSP_GRAB_STOP -> this.sendFrame(Packet.newPacket(CommandCodes.COMMAND_DSP_GRAB_STOP.toInt()))
            HelmetCommandMessage.CommandType.OPEN_ASSISTANT -> this.sendFrame(Packet.newPacket(CommandCodes.COMMAND_OPEN_ASSISTANT.toInt()))
            else -> {}
        }
    }

    /**
     * Starts from the saved per-device percent, 80 if none is stored. Example: 80 with VOLUME_ADD
     * gives 95; 95 with VOLUME_ADD gives 110, clamped to 100 with the max prompt. 15 with
     * VOLUME_SUB gives 0, clamped to 5 with the min prompt. VOLUME_SET with the -1 default also
     * ends at 5.
     */
    fun setMediaVolume(volumeType: HelmetCommandMessage.CommandType, data: Int) {
        var currentVolume = SpUtils.getInt(buildVolumeKey(), 80)
        var volume = data

        AppLog.info("HelmetAgent", "volume current=$currentVolume")

        val voicePrompt: String? = when (volumeType) {
            HelmetCommandMessage.CommandType.VOLUME_ADD -> {
                // Only an exact 100 counts as already at max; values such as 95 step past it and
                // are caught by the clamp below.
                if (currentVolume == 100) {
                    volume = currentVolume
                    DisplayUtils.getString2(HelmetStrings.VOLUME_ALREADY_MAX)
                } else {
                    volume = currentVolume + 15
                    DisplayUtils.getString2(HelmetStrings.VOLUME_UP)
                }
            }

            HelmetCommandMessage.CommandType.VOLUME_SET -> {
                DisplayUtils.getString2(HelmetStrings.VOLUME_LEVEL, "[n2]$volume")
            }

            HelmetCommandMessage.CommandType.VOLUME_SUB -> {
                if (currentVolume == 5) {
                    volume = currentVolume
                    DisplayUtils.getString2(HelmetStrings.VOLUME_ALREADY_MIN)
                } else {
                    volume = currentVolume - 15
                    DisplayUtils.getString2(HelmetStrings.VOLUME_DOWN)
                }
            }

            HelmetCommandMessage.CommandType.VOLUME_MAX -> {
                volume = 100
                DisplayUtils.getString2(HelmetStrings.VOLUME_MAX_REACHED)
            }

            HelmetCommandMessage.CommandType.VOLUME_MIN -> {
                volume = 5
                DisplayUtils.getString2(HelmetStrings.VOLUME_MIN_REACHED)
            }

            else -> return
        }

        var finalPrompt: String? = voicePrompt

        // A clamp replaces the step prompt with the max or min prompt, so the user hears the limit
        // rather than "up" or "down".
        if (volume > 100) {
            volume = 100
            finalPrompt = DisplayUtils.getString2(HelmetStrings.VOLUME_MAX_REACHED)
        }

        if (volume < 5) {
            volume = 5
            finalPrompt = DisplayUtils.getString2(HelmetStrings.VOLUME_MIN_REACHED)
        }

        currentVolume = volume
        // Saved under the per-device key before the value is applied, so getSavedVolume and
        // syncPhoneVolume see it.
        SpUtils.putInt(buildVolumeKey(), currentVolume)
        EventBusHelper.post(HelmetVolumeMessage(volume))
        AppLog.info("HelmetAgent", "set bt volume ==$volume")

        // On Samsung the phone's media volume is set and the VolumeObserver callback in init
        // forwards it; elsewhere command 7 is sent directly.
        if (DeviceBrand.isSamsung()) {
            VolumeObserver.setVolumePercent(VolumeType.MEDIA, volume)
        } else {
            sendVolume(volume)
        }

        // An empty or null prompt is not spoken; otherwise speech is posted 300 ms later on the
        // agent scope.
        finalPrompt?.takeIf { it.isNotEmpty() }?.also {
            scope.launch {
                delay(300)
                EventBusHelper.post(TextToSpeechMessage(it, 0))
            }
        }
    }

    /**
     * False when no socket exists; otherwise the socket's own connected flag.
     */
    fun isConnected(): Boolean {
        return socket?.isConnected ?: false
    }

    // 通知蓝牙连接状态
    fun reportConnectionState() {
        EventBusHelper.postSticky(HelmetBtConnectMessage(isConnected(), device))
    }

    fun cancelAudio() {
        audioSender.cancel()
    }

    /**
     * Order: disconnect first, then stop the observers, then cancel the scope and quit the thread.
     * After scope.cancel, sendFrame launches do nothing.
     */
    fun release() {
        disconnect()
        VolumeObserver.stopObserving()
        BluetoothUtil.removeDeviceConnectListener(btListener)

        scope.cancel()
        handlerThread.quitSafely()
    }

    fun cancelOta() {
        otaSender.reportState()
    }

    fun sendAudioFile(audioFile: File) {
        audioSender.sendAudioFile(audioFile)
    }

    /**
     * Returns before the write happens. Frames are dropped while disconnected, and write errors
     * are only logged, without disconnecting.
     */
    fun sendFrame(packet: Packet) {
        scope.launch {
            if (isConnected().not()) return@launch
            AppLog.verboseLazy("HelmetAgent") { "SEND:$packet" }
            try {
                socket?.outputStream?.write(packet.toBytes())
            } catch (e: Exception) {
                AppLog.errorFromThrowable("HelmetAgent", e)
            }
        }
    }

    /**
     * Writes on the caller's thread rather than the agent scope and returns false when not
     * connected or when the write throws, so OtaHelper can react.
     */
    private fun sendOTAFrame(frame: OtaFrame): Boolean {
        if (isConnected().not()) return false

        AppLog.verboseLazy("HelmetAgent") { "SEND[OTA]:$frame" }
        try {
            val byteArray = frame.toBytes()
            socket?.outputStream?.write(byteArray)
            return true
        } catch (e: Exception) {
            AppLog.errorFromThrowable("HelmetAgent", e)
            return false
        }
    }

    /**
     * Returns at once when there is no socket. The 1024-byte buffer is reused, so each read is
     * copied to exactly size bytes before it is handed on. Reads of 0 or -1 are skipped, and the
     * loop checks isConnected again.
     */
    private fun startReceive() {
        val inputStream = socket?.inputStream ?: return

        scope.launch(Dispatchers.IO) {
            val buffer = ByteArray(1024)
            while (isActive && isConnected()) {
                try {
                    val size = inputStream.read(buffer)

                    if (size <= 0) continue

                    // The availability check measures the timeout from this value.
                    lastReceiveTime = System.currentTimeMillis()
                    val incoming = buffer.copyOfRange(0, size)

                    // 优先检查OTA相关响应
                    if (otaSender.handleResponse(incoming).not()) {
                        frameReceiver.append(incoming)
                    }
                } catch (e: Exception) {
                    AppLog.error("HelmetAgent", "BluetoothSocket read exception")
                    // Delays the next reconnect attempt by 5 s; see the diff check in
                    // startAutoReconnect.
                    reconnectTime = System.currentTimeMillis() + 5 * 1000

                    disconnect()
                    AppLog.errorFromThrowable("HelmetAgent", e)
                }
            }
        }
    }

    override fun toString() = "[${AIHelmetAgent::class.java.simpleName}]isConnect=${isConnected()}" +
            ",connectDevice=${BluetoothUtils.describeDevice(device)}"
    // endregion

    fun blackoutCurrentDevice() {
        // Blacklists the current address and drops the link; connectSocket removes the address
        // from the blacklist after a later successful connection.
        scope.launch {
            device?.also {
                // 当前设备加入黑名单
                BluetoothUtil.addToBlackList(it.address)
                AppLog.info("HelmetAgent", "blackoutCurrentDevice: ${it.address}")
                disconnect()
            }
        }
    }

    /**
     * 重连任务未运行时，重新开始连接流程
     */
    fun reconnectIfNeeded() {
        // The != true test also covers a null job, so the first call always starts the flow.
        if (reconnectJob?.isActive != true) {
            connectLastDevice()
        }
    }

    /**
     * Only starts or cancels the reconnect loop; the autoConnect field used by the invalid-device
     * gate is left unchanged.
     */
    fun setAutoReconnect(autoReconnect: Boolean) {
        val isActive = reconnectJob?.isActive ?: false
        if (autoReconnect && isActive.not()) {
            connectLastDevice()
        } else if (autoReconnect.not() && isActive) {
            reconnectJob?.cancel()
        }
    }

    /**
     * Runs 1 s after session start and pushes the phone's ring and call volumes plus the saved
     * media percent to the helmet.
     */
    private fun syncPhoneVolume() {
        scope.launch {
            delay(1000)
            // 铃声不许低于 5
            setStreamVolume(VolumeType.RING, VolumeObserver.getVolumePercent(VolumeType.RING).coerceAtLeast(5))
            // 通话音量跟头盔保持同一等级
            setStreamVolume(VolumeType.CALL, VolumeObserver.getVolumePercent(VolumeType.CALL))
            // 读取上次调节音量，如果有
            setStreamVolume(VolumeType.MEDIA, SpUtils.getInt(buildVolumeKey(), 80).coerceAtLeast(5))
        }
    }

    /**
     * Clamps to 0–100 first; call volume is then raised to at least 10. Example: 3 becomes 10 and
     * 150 becomes 100.
     */
    private fun setStreamVolume(streamType: VolumeType, value: Int) {
        val volume = value.coerceIn(0, 100)
        when (streamType) {
            VolumeType.CALL -> {
                // 通话音量不能少于10
                sendCallVolume(volume.coerceAtLeast(10))
            }

            VolumeType.RING -> {
                sendVolume(volume)
            }

            VolumeType.MEDIA -> {
                sendBluetoothVolume(volume)
            }
        }
    }

    companion object {
        private val serviceUuid = UUID.fromString("65d6928c-9f17-4fcc-aa55-0bf0f45bcee1")

        // 获取上次连接的设备信息
        fun getSavedDevice(): BluetoothDevice? {
            // An empty stored value gives null; otherwise the second '&'-separated field is used
            // as the device address.
            val lastDevice = DeviceSettings.getLastDevice()
            return if (lastDevice.isNotEmpty()) BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(lastDevice.split("&")[1])
            else null
        }

        /**
         * 80 is the default when no value is saved for the current key.
         */
        fun getSavedVolume(): Int {
            return SpUtils.getInt(buildVolumeKey(), 80)
        }

        /**
         * **获取动态音量 Key**
         */
        private fun buildVolumeKey(): String {
            // Example: connectedAddress "AF:B1:00:00:00:01" gives "bt_vol_AF:B1:00:00:00:01"; a
            // blank address gives "bt_vol". The key depends on DeviceSettings.connectedAddress,
            // not on this agent's device field.
            val addressSuffix = if (DeviceSettings.connectedAddress.isNotBlank()) {
                "_" + DeviceSettings.connectedAddress
            } else {
                ""
            }
            return "bt_vol$addressSuffix"
        }

        /**
         * Each version is split on dots and compared part by part, so a part that is not a number
         * throws NumberFormatException. Parts missing in either version count as 0. For example, "1.1.5"
         * against "1.1.6" gives -1, and "1.2" against "1.1.6" gives 1.
         */
        fun compareVersions(v1: String, v2: String): Int {
            val version1 = v1.split(".").map { it.toInt() }
            val version2 = v2.split(".").map { it.toInt() }
            for (i in 0 until maxOf(version1.size, version2.size)) {
                val v = version1.getOrElse(i) { 0 }
                val v2i = version2.getOrElse(i) { 0 }
                if (v2i < v) return 1
                if (v2i > v) return -1
            }
            return 0
        }

        /**
         * Both tests must pass: the name contains the fixed text and the address, upper-cased,
         * starts with "AF:B1". A null device gives false, and a null name is treated as empty.
         */
        fun BluetoothDevice?.isAiBoxDevice(): Boolean {
            if (this == null) return false
            return (name ?: "").contains("小安") && address.uppercase(Locale.CHINA).startsWith("AF:B1")
        }
    }
}
