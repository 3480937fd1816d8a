/*
 * Runs as an Android service that links the helmet Bluetooth agent (AIHelmetAgent), the AIUI
 * speech client (AIUIClient) and the app's event bus. Subscriber methods get bus messages on
 * background, async or main threads and pass them to the agent (recording, audio files, lights,
 * volume, OTA files, connections) or to the client (wakeup, TTS, scene, audio and text input).
 * Flags such as helmetBusy, voiceStreaming and sceneSwitchAllowed are shared across those threads
 * and gate wakeups, audio forwarding and scene changes; a Bluetooth disconnect resets the busy,
 * scene and OTA-check state. Each helmet device-info report drives three steps in order: the DSP
 * version prompt, the firmware check and the scene choice. onCreate registers the bus, and
 * onDestroy cancels the coroutine scope and releases both clients.
 */
package com.belrezo.helmet.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.AlarmClock
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.audio.player.SoundPlayer
import app.event.EventBusHelper
import app.voice.message.aiui.AccFileMessage
import app.voice.message.aiui.AccSkillMessage
import app.voice.message.aiui.AtMessage
import app.voice.message.aiui.CancelTtsMessage
import app.voice.message.aiui.CommandMessage
import app.voice.message.aiui.EmptyMessage
import app.voice.message.aiui.TextInputMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.voice.message.aiui.UpdateSceneMessage
import app.voice.message.aiui.VolumeMessage
import app.voice.message.aiui.WakeUpMessage
import app.message.bluetooth.BluetoothBaseMessage
import app.message.bluetooth.BluetoothConnectMessage
import app.message.bluetooth.BluetoothHolderMessage
import app.message.bluetooth.BtHeadSetConnectMessage
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetCloseMessage
import app.helmet.ota.HelmetCommandMessage
import app.helmet.ota.HelmetDeviceInfoMessage
import app.helmet.ota.HelmetDeviceStatusMessage
import app.helmet.ota.HelmetFlagMessage
import app.helmet.ota.HelmetInputPcmMessage
import app.helmet.ota.HelmetOtaActionMessage
import app.helmet.ota.HelmetOtaInfoMessage
import app.helmet.ota.HelmetPowerMessage
import app.helmet.ota.HelmetRequestConnectMessage
import app.message.light.LightSwitchMessage
import app.message.light.LightWarningToggleMessage
import app.message.misc.GenericMessage
import app.message.location.LocationChangeMessage
import app.message.mediaplay.MediaPlayMessage
import app.message.memo.MemoMessage
import app.message.phonecall.PhoneCallStateMessage
import app.message.remind.RemindMessage
import app.message.shortcut.ShortCutMessage
import app.model.IntentType
import app.model.NoticeType
import app.model.OtaResult
import app.model.ReminderInfo
import app.model.SwitchState
import app.model.VolumeOperation
import app.helmet.agent.AIHelmetAgent
import app.helmet.agent.AIHelmetAgent.Companion.isAiBoxDevice
import app.json.core.api.JsonObject
import app.json.util.JsonFieldUtils
import app.util.AppLog
import app.util.ConnectionUtil
import app.util.DisplayUtils
import app.util.ToastUtils
import app.api.RequestManager
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.helmet.activity.OtaUpdateActivity
import com.belrezo.helmet.api.request2.ActiveVisitorReportRequest
import com.belrezo.helmet.api.request2.ConfigRequest
import com.belrezo.helmet.api.request2.FirmwareTaskResultRequest
import com.belrezo.helmet.api.request2.FirmwareVersionRequest
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.bluetooth.BluetoothUtil
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.device.PromptPrefs
import com.belrezo.helmet.cache.AppLauncher
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.alert.GlobalDialogManager
import com.belrezo.helmet.data.MemoRemindDao
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity
import com.belrezo.helmet.R
import com.belrezo.helmet.speech.SkillManager
import com.belrezo.helmet.speech.SpeechDialogView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The scope is delegated to MainScope, so a launch with no dispatcher runs on the main thread. The
 * cancel() call in onDestroy stops every coroutine this service has started.
 */
class AIAssistantService : Service(), CoroutineScope by MainScope() {
    /**
     * The binder has no methods, and onBind returns a new one on each call, so a bound client gets
     * no reference to the service.
     */
    inner class LocalBinder : Binder()

    companion object {
        /**
         * This is the class that the foreground notification opens when tapped. While it is null,
         * the notification has no content intent.
         */
        private var serviceClass: Class<*>? = null
        /**
         * The interval is 60 minutes, which is 3,600,000 ms, and applies between firmware queries.
         */
        private val OTA_CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(60)

        /**
         * This must be called before the service's onCreate, or the ongoing notification has no
         * tap target.
         */
        fun setServiceClass(clazz: Class<*>) {
            serviceClass = clazz
        }

        fun start(context: Context) {
            // isServiceRunning is set in onCreate and cleared in onDestroy, so a second start while the
            // service is alive does nothing.
            if (DeviceSettings.isServiceRunning)
                return
            // Any exception from starting the service is logged and swallowed here, so callers
            // never see a start failure.
            try {
                ContextCompat.startForegroundService(
                    context,
                    Intent(
                        context,
                        AIAssistantService::class.java
                    )
                )
            } catch (e: Exception) {
                AppLog.warnFromThrowable("AIAssistantService", e)
            }
        }
    }

    /**
     * A value of 0 means the next check passes the interval test, because the current time minus 0
     * is far beyond 60 minutes.
     */
    private var lastOtaCheckTime = 0L
    /**
     * When this is true, checkOtaUpdate ignores the first device-info report. It is set back to
     * true on every disconnect.
     */
    private var skipFirstOtaCheck = true
    private var isAlzServiceNeeded = true
    /**
     * The audio manager is only read for isMusicActive in onMsgMediaPlayMessage.
     */
    private val audioManagerLazy by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * This flag is written by coroutines on the main thread and read on background threads in
     * onMsgAudioInput. PCM data reaches AIUI only while it is true.
     */
    private var voiceStreaming = false
    /**
     * Both lazy clients are built on first use. onDestroy touches them, so it builds them if no
     * message ever did.
     */
    private val aiuiClientLazy by lazy { AIUIClient() }
    private val helmetControllerLazy by lazy { AIHelmetAgent(this) }
    /**
     * There are two wake sounds, and onMsgAiuiStart plays one of them at random on each wakeup.
     */
    private val voicePromptsLazy by lazy { intArrayOf(R.raw.wakeup_a, R.raw.wakeup_b) }

    /**
     * This runs on IO. A reminder is stored only when its datetime is set and formats cleanly. For
     * example, a datetime at 07:05 is stored as "07:05" together with its epoch milliseconds as a
     * string. The system alarm is then set on the main thread from the info the DAO returns, and a
     * null return sets no alarm.
     */
    private fun insertRemind(remind: ReminderInfo) {
        launch(Dispatchers.IO) {
            val insertedRemind = remind.datetime?.let { d ->
                runCatching { SimpleDateFormat("HH:mm", Locale.getDefault()).format(d) }.getOrNull()?.let { time ->
                    MemoRemindDao.insertRemind(remind.content, time, d.time.toString(), remind.repeat)
                }
            }
            insertedRemind?.let {
                withContext(Dispatchers.Main) {
                    setSystemAlarm(it)
                }
            }
        }
    }

    /**
     * The hour and minute come from the Date accessors of the returned info. EXTRA_SKIP_UI asks
     * the clock app to set the alarm without showing its screen.
     */
    private fun setSystemAlarm(info: ReminderInfo) {
        val acInfo = Intent(AlarmClock.ACTION_SET_ALARM).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The days are copied into an ArrayList because EXTRA_DAYS is read as an ArrayList of
            // integers.
            info.repeatDays?.let { putIntegerArrayListExtra(AlarmClock.EXTRA_DAYS, ArrayList(it)) }
            putExtra(AlarmClock.EXTRA_HOUR, info.datetime?.hours)
            putExtra(AlarmClock.EXTRA_MINUTES, info.datetime?.minutes)
            putExtra(AlarmClock.EXTRA_MESSAGE, info.content)
            putExtra(AlarmClock.EXTRA_VIBRATE, true)
            putExtra(AlarmClock.EXTRA_SKIP_UI, true)
        }
        // The intent is started only when an activity resolves it, so a device with no clock app
        // just gets no alarm.
        if (acInfo.resolveActivity(this.packageManager) != null) {
            this.startActivity(acInfo)
        }
    }

    /**
     * Creating the channel again with the same id does not add a second one. The notification uses
     * id 0, cancels itself on tap and opens OtaUpdateActivity.
     */
    private fun showOtaNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(NotificationChannel("channel_id_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH))

        val builder = NotificationCompat.Builder(this, "channel_id_1")
        builder.setSmallIcon(this.applicationInfo.icon)
            .setContentTitle(getString(R.string.last_version_found))
            .setContentText(getString(R.string.ota_check_message))
            .setAutoCancel(true)
        // FLAG_IMMUTABLE is added only above API 23. Older versions get FLAG_UPDATE_CURRENT alone.
        val contentIntent = PendingIntent.getActivity(this, 0, Intent(this, OtaUpdateActivity::class.java), if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(contentIntent)
        notificationManager.notify(0, builder.build())
    }

    /**
     * This is cleared the first time an update is found and never set back to true. That limits
     * the OTA notification to one per service instance, even across reconnects.
     */
    private var notificationPending = true

    /**
     * The dialog is skipped while the helmet is busy or while any global view is already showing.
     */
    private fun showSpeechDialog() {
        if (!helmetBusy && !GlobalDialogManager.isViewShowing()) {
            GlobalDialogManager.showView(SpeechDialogView(this))
            AppLog.info("AIAssistantService", "showSpeechDialog")
        }
    }

    /**
     * This posts two commands to this service's own onMsgAIUICommandMessage. Command 6 cancels TTS
     * and wakes the client, and command 7 starts voice NLP.
     */
    private fun startRecord() {
        EventBusHelper.post(CommandMessage(6))
        EventBusHelper.post(CommandMessage(7))
        AppLog.info("AIAssistantService", "start Record")
    }

    /**
     * The dialog is shown at once. The streaming flag and the recorder-start request are queued on
     * the main thread.
     */
    private fun startVoiceNlp() {
        AppLog.info("AIAssistantService", "START VOICE NLP！")
        showSpeechDialog()
        launch {
            voiceStreaming = true
            helmetControllerLazy.sendRecorderStart()
        }
    }

    private fun stopVoiceNlp() {
        AppLog.info("AIAssistantService", "STOP VOICE NLP")
        launch {
            voiceStreaming = false
            helmetControllerLazy.sendRecorderStop()
        }
        // Called directly, not inside the coroutine, so it can run before the flag is cleared and
        // sendRecorderStop is sent.
        aiuiClientLazy.stopWritingAudio()
    }

    /**
     * The level is the mean absolute value of the signed PCM bytes, doubled and capped at 100. For
     * example, bytes [10, -30] sum to 40, the mean is 20 and the level is 40. A mean of 50 or more
     * reaches the cap.
     */
    private fun publishMicLevel(bs: ByteArray) {
        val sum = bs.sumOf { abs(it.toInt()) }
        var level = sum / bs.size
        level *= 2
        if (100 < level) {
            level = 100
        }
        EventBusHelper.post(VolumeMessage(level))
    }

    /**
     * Commands 11 and 13 set this flag, and commands 12, 14 and a disconnect clear it. While it is
     * true, wakeups, stop requests and the speech dialog are ignored.
     */
    private var helmetBusy = false
    /**
     * This is cleared once a scene is fixed, so later device-info reports do not change it. A
     * disconnect allows scene switching again.
     */
    private var sceneSwitchAllowed = true
    /**
     * This is reset only in onCreate, so the DSP prompt is tried at most once per service
     * instance.
     */
    private var isNeedCheckDCUpgradeVersion = true
    private var zeroDspVersionCount = 0

    /**
     * The check runs on the main thread. A "0.0.0" report increments the counter, capped at 5 by
     * coerceAtMost(4) + 1, and any other version resets it to 0. For example, the reports 0.0.0,
     * 0.0.0, 1.2.3 give 1, 2, 0. A third straight "0.0.0" triggers the prompt.
     */
    private fun checkDspVersion(dspVersion: String) {
        launch(Dispatchers.Main) {
            if (isNeedCheckDCUpgradeVersion) {
                zeroDspVersionCount = if (dspVersion != "0.0.0") 0 else zeroDspVersionCount.coerceAtMost(5 - 1) + 1
                if (zeroDspVersionCount >= 3) {
                    // The check is disabled only when a current activity exists, even if that
                    // activity is OtaUpdateActivity and no dialog shows. With no activity, the
                    // next report tries again.
                    ActivityStack.getCurrentActivity()?.also { activity ->
                        isNeedCheckDCUpgradeVersion = false
                        if (activity.javaClass != OtaUpdateActivity::class.java) {
                            TipDialog(activity)
                                .setTitleText(DisplayUtils.getString2(R.string.first_enter_tips))
                                .setContentText(activity.getString(R.string.need_update_dsp))
                                .setCommitText(DisplayUtils.getString2(R.string.ota_title))
                                .setOnCommitClick {
                                    OtaUpdateActivity.start(activity, false)
                                }
                                .setOnlyOk(true)
                                .manageAndShow(199, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * The fixed scene also blocks any later scene change until a disconnect.
     */
    private fun fixChildScene() {
        sceneSwitchAllowed = false
        aiuiClientLazy.setScene("idaddy")
        AppLog.info("AIAssistantService", "儿童头盔情景模式固定为: idaddy")
    }

    /**
     * The first report after start or a reconnect is skipped. After that, a query is made at most
     * once per interval, unless a disconnect or a QUERY command has zeroed lastOtaCheckTime.
     */
    private fun checkOtaUpdate(otaQueryMessage: HelmetDeviceInfoMessage) {
        if (skipFirstOtaCheck) {
            skipFirstOtaCheck = false
            return
        }
        val nowTime = System.currentTimeMillis()
        // For example, 1,800,000 ms since the last check is under 3,600,000, so this report is
        // ignored.
        if (nowTime - lastOtaCheckTime < OTA_CHECK_INTERVAL_MS)
            return

        lastOtaCheckTime = nowTime
        launch(Dispatchers.IO) {
            val otaResult = RequestManager.requestApi(
                FirmwareVersionRequest(
                    mapOf(
                        "helmetModel" to DeviceSettings.deviceModel.let { if (TextUtils.isEmpty(it)) "knight-A1" else it },
                        "mac" to DeviceSettings.connectedAddress,
                        "blueVersion" to otaQueryMessage.btVersion,
                        "dspVersion" to otaQueryMessage.dspVersion
                    )
                )
            ).let {
                // A failed response leaves otaResult null. The info message is still posted below,
                // with null parts.
                if (it.isOk)
                    it.getDataAs(OtaResult::class.java)
                else
                    null
            }?.also {
                // The result is updated with the versions the helmet reported before it is wrapped
                // in the message.
                it.updateCurVersion(otaQueryMessage)
            }
            val otaMsg: HelmetOtaInfoMessage = HelmetOtaInfoMessage(otaResult?.dsp, otaResult?.bluetooth)
            EventBusHelper.post(otaMsg)
            // Only results that carry firmware info trigger the notification and the task-result
            // report with status 1.
            otaMsg.takeIf { it.hasFirmInfo() }?.let {
                if (notificationPending) {
                    notificationPending = false
                    showOtaNotification()
                }
            }
            otaMsg.takeIf { it.hasFirmInfo() }?.let {
                RequestManager.requestApi(FirmwareTaskResultRequest(it.buildMessages(JsonObject().apply {
                    put("mac", DeviceSettings.connectedAddress)
                    put("status", 1)
                })))
            }
        }
    }

    /**
     * The session is reset on the calling thread before the scene is chosen on IO. It happens
     * again on each report while switching is still allowed.
     */
    private fun checkScene(isKnightII: Boolean) {
        if (sceneSwitchAllowed) {
            aiuiClientLazy.resetSession()
            launch(Dispatchers.IO) {
                if (isKnightII)
                    // The isKnightII check selects the fixed scene instead of asking the server.
                    fixChildScene()
                else
                    checkHelmetScene()
            }

        }
    }

    private fun destroyAiuiAgent() {
        AppLog.info("AIAssistantService", "destroing AIUIAgent")
        aiuiClientLazy.release()
        AppLog.info("AIAssistantService", "AIUIAgent已销毁！")
    }

    /**
     * The scene changes only when the response is OK and holds a non-blank "scene" field.
     * Otherwise switching stays allowed, so the next device-info report asks again.
     */
    suspend fun checkHelmetScene() {
        RequestManager.requestApi(ConfigRequest(DeviceSettings.connectedAddress, DeviceSettings.deviceModel.let { if (it.isBlank()) "knight-A1" else it })).takeIf { it.isOk }?.data?.let { JsonFieldUtils.optString(it, "scene") }?.let {
            if (it.isNotBlank()) {
                sceneSwitchAllowed = false
                aiuiClientLazy.setScene(it)
                AppLog.info("AIAssistantService", "情景模式修改为$it")
            }
        }
    }

    /**
     * Each bind returns a fresh binder that exposes nothing.
     */
    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // The foreground notification is posted only when isMainFlag is false. Otherwise the
        // service starts without calling startForeground.
        if (!DeviceSettings.isMainFlag) {
            val contentIntent = serviceClass?.let {
                PendingIntent.getActivity(this, 0, Intent(this, it), if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val builder =
                NotificationCompat.Builder(this, "my_channel_01").setSmallIcon(this.applicationInfo.icon)
                    .setContentTitle("${this.applicationInfo.loadLabel(this.packageManager)} ${resources.getString(R.string.ai_title)}").setContentIntent(contentIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel("my_channel_01", DisplayUtils.getString2(R.string.notification_channel), importance)
                val mNotifyMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // The channel is created only if none with that id exists yet.
                mNotifyMgr.getNotificationChannel(mChannel.id) ?: mNotifyMgr.createNotificationChannel(mChannel)
            }
            // The notification is ongoing, does not cancel itself and uses foreground id 1.
            builder.setAutoCancel(false).setOngoing(true).setWhen(System.currentTimeMillis())
            this.startForeground(1, builder.build())
            AppLog.info("AIAssistantService", "AI Assistant Service startForeground")
        }
        // The DSP prompt state is reset here, so a new service instance can prompt again.
        isNeedCheckDCUpgradeVersion = true
        zeroDspVersionCount = 0
        DeviceSettings.isServiceRunning = true
        BluetoothUtil.registerReceivers()
        // When the bus registers this service, the sticky location subscriber gets the last posted
        // LocationChangeMessage at once.
        EventBusHelper.register(this)
        SkillManager.init()
        AppLog.info("AIAssistantService", "AI Assistant Service Startup")
    }

    override fun onDestroy() {
        // All teardown steps share one runCatching, so a failure skips the remaining steps but
        // super.onDestroy still runs.
        runCatching {
            DeviceSettings.isServiceRunning = false
            AppLog.debug("AIAssistantService", "AI Assistant Service onDestroy")
            cancel()
            destroyAiuiAgent()
            EventBusHelper.unregister(this)
            helmetControllerLazy.release()
            BluetoothUtil.unregisterReceivers()
        }
        super.onDestroy()
    }

    /**
     * Every start command asks the agent on IO to reconnect if needed. The return value is the
     * default from Service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.info("AIAssistantService", "AI Assistant Service onStartCommand")
        launch(Dispatchers.IO) {
            helmetControllerLazy.reconnectIfNeeded()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * In ASYNC mode, each event runs on a pool thread. Operations run in list order, and codes not
     * listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMsgAIUICommandMessage(globalCommandMessage: CommandMessage) {
        globalCommandMessage.operations.forEach {
            when (it) {
                2 -> {
                    aiuiClientLazy.cancelTts()
                }
                3 -> {
                    aiuiClientLazy.pauseTts()
                }
                4 -> {
                    aiuiClientLazy.resumeTts()
                }
                5 -> {
                    aiuiClientLazy.sleep()
                }
                6 -> {
                    aiuiClientLazy.cancelTts()
                    aiuiClientLazy.wakeup()
                }
                7 -> {
                    startVoiceNlp()
                }
                8 -> {
                    stopVoiceNlp()
                }
                10 -> {
                    aiuiClientLazy.stopWritingAudio()
                }
                11 -> {
                    // Command 11 starts IAT on the client and marks the helmet busy, which blocks
                    // wakeups and the speech dialog.
                    aiuiClientLazy.startIat()
                    helmetBusy = true
                }
                13 -> {
                    helmetBusy = true
                }
                12 -> {
                    // Command 12 flushes any deferred scene before clearing the busy flag.
                    aiuiClientLazy.flushPendingScene()
                    helmetBusy = false
                }
                14 -> {
                    helmetBusy = false
                }
                15 -> {
                    // Command 15 closes the tips view and posts 8 and 5 back to this handler,
                    // which stop voice NLP and put the client to sleep.
                    GlobalDialogManager.dismissTipsViewAsync()
                    EventBusHelper.post(CommandMessage(8))
                    EventBusHelper.post(CommandMessage(5))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMsgAIUIWakeUpMessage(aiuiWakeUpMessage: WakeUpMessage) {
        aiuiClientLazy.cancelTts()
        // The message's onWakeUp callback is handed to the client's wakeup. onMsgSkillMessage
        // relies on this to run its steps after wakeup.
        aiuiClientLazy.wakeup(aiuiWakeUpMessage.onWakeUp)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAccTTSMessage(accTtsMessage: AccFileMessage) {
        helmetControllerLazy.sendAudioFile(accTtsMessage.accFile)
    }

    /**
     * Voice wakeups are ignored while busy. When offline, an offline sound plays, a toast shows,
     * and commands 8 and 5 stop NLP and sleep the client.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAiuiStart(startAIUIMessage: HelmetFlagMessage) {
        AppLog.info("AIAssistantService", "Voice Wakeup Received")
        if (helmetBusy)
            return
        aiuiClientLazy.cancelTts()
        if (!ConnectionUtil.isConnected()) {
            SoundPlayer.playRaw(R.raw.wakeup_offline)
            ToastUtils.showToast(R.string.nw_disconnected)
            EventBusHelper.post(CommandMessage(8))
            EventBusHelper.post(CommandMessage(5))
            return
        }
        // The wake sound is delayed on the main thread by 200 ms when isEnabled is set and 500 ms
        // otherwise. startRecord below is posted without waiting for it.
        launch {
            delay(if (startAIUIMessage.isEnabled) 200L else 500L)
            SoundPlayer.playRaw(voicePromptsLazy.random())
            // The first-wakeup flag is cleared before the prompt is read. The current prompt is
            // spoken once, 1.5 s after the wake sound is started.
            if (PromptPrefs.INSTANCE.isFirstWakeUpPrompt()) {
                PromptPrefs.INSTANCE.setFirstWakeUpPrompt(false)
                PromptPrefs.INSTANCE.getCurrentPrompt()?.also {
                    launch {
                        delay(1500)
                        EventBusHelper.post(TextToSpeechMessage(it))
                    }
                }
            }
        }

        startRecord()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAiuiTTSCancel(cancelTTSMessage: CancelTtsMessage) {
        aiuiClientLazy.cancelTts()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAudioInput(audioMessage: HelmetInputPcmMessage) {
        // Audio is accepted only while the client state is 3. In any other state the helmet gets
        // sendRecorderStop.
        if (aiuiClientLazy.state == 3) {
            // Each accepted chunk keeps the helmet recording and updates the level meter, even
            // while voiceStreaming is false.
            helmetControllerLazy.sendRecorderContinue()
            audioMessage.pcmAudioData.also {
                publishMicLevel(it)
                if (voiceStreaming) {
                    aiuiClientLazy.writeAudio(it, it.size)
                }
            }
        } else {
            helmetControllerLazy.sendRecorderStop()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAudioMessage(dataTransMessage: EmptyMessage) {
        // An (empty) audio message ends AIUI audio input.
        aiuiClientLazy.stopWritingAudio()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtBlackout(btBlackoutMessage: HelmetDeviceStatusMessage) {
        // This passes the device-status message to the agent's blackout of the current device.
        helmetControllerLazy.blackoutCurrentDevice()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtConnectMessage(connectMessage: BluetoothConnectMessage) {
        helmetControllerLazy.reconnectIfNeeded()
        // The grab broadcast is sent when connectEnabled is false or null.
        if (BluetoothUtil.connectEnabled != true) {
            BluetoothUtil.sendGrabBroadcast(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtGrabMessage(holderMessage: BluetoothHolderMessage) {
        // Auto-reconnect follows whether this app holds the Bluetooth connection.
        helmetControllerLazy.setAutoReconnect(holderMessage.isBluetoothHolder)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtHeadSetConnect(btConnect: BtHeadSetConnectMessage) {
        // Headsets that are not AI-box devices are ignored.
        if (!btConnect.bluetoothDevice.isAiBoxDevice()) {
            return
        }
        // The handler is called directly on this thread, not posted, as a socket connection
        // request.
        onMsgRequestConnectBluetooth(HelmetRequestConnectMessage(btConnect.bluetoothDevice.address, true, btConnect.isFromClick))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtStatusChange(btStatusChange: HelmetBtConnectMessage) {
        // On disconnect, the OTA timer, the first-report skip, scene switching and the busy flag
        // are reset. The client is silenced, and the tips view is closed.
        if (!btStatusChange.isConnect) {
            lastOtaCheckTime = 0L
            skipFirstOtaCheck = true
            sceneSwitchAllowed = true
            helmetBusy = false
            aiuiClientLazy.cancelTts()
            aiuiClientLazy.sleep()
            GlobalDialogManager.dismissTipsViewAsync()
        } else {
            if (BluetoothUtil.connectEnabled != true) {
                BluetoothUtil.sendGrabBroadcast(this)
            }
            // On connect, the visitor report is sent on IO, and its response is not used.
            launch(Dispatchers.IO) {
                RequestManager.requestApi(
                    ActiveVisitorReportRequest(DeviceSettings.connectedAddress)
                )
            }
        }
    }

    /**
     * This runs on the main thread and asks the agent to report its connection state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgBtStatusRequest(btDeviceRequestStatusMessage: BluetoothBaseMessage) {
        helmetControllerLazy.reportConnectionState()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgCallStateMessage(callStateMessage: PhoneCallStateMessage) {
        // Only the END call state cancels helmet audio.
        if (callStateMessage.ringAction == PhoneCallStateMessage.PhoneCallState.END) {
            helmetControllerLazy.cancelAudio()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgChargeStatusMessage(chargeStatusMessage: HelmetPowerMessage) {
        // A charge change re-reads the battery of a connected helmet.
        if (DeviceSettings.isConnectedDevice()) {
            helmetControllerLazy.queryDeviceInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @SuppressLint("CheckResult")
    fun onMsgDeviceInfoMessage(otaQueryMessage: HelmetDeviceInfoMessage) {
        // All three checks launch their work, so this handler returns quickly. The scene check
        // still resets the session on this thread.
        checkDspVersion(otaQueryMessage.dspVersion)
        checkOtaUpdate(otaQueryMessage)
        checkScene(otaQueryMessage.isKnightII())
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgHelmetCommand(command: HelmetCommandMessage) {
        if (command.commandType == HelmetCommandMessage.CommandType.QUERY) {
            // A QUERY command zeroes the timer, so the next report that is not skipped queries
            // firmware at once.
            lastOtaCheckTime = 0L
        }
        helmetControllerLazy.handleHelmetCommand(command)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgHelmetStopAiui(stopAIUIMessage: HelmetCloseMessage) {
        // Stop requests are ignored while the helmet is busy.
        if (helmetBusy)
            return
        aiuiClientLazy.cancelTts()
        aiuiClientLazy.sleep()
        GlobalDialogManager.dismissTipsViewAsync()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLightControl(lightControlMessage: LightSwitchMessage) {
        // The message has no payload, so it toggles the light
        // the way the warning-light switch does.
        helmetControllerLazy.updateWarningLight()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLightWarningToggle(lightControlMessage: LightWarningToggleMessage) {
        // The warning-light toggle goes to the same agent call as LightSwitchMessage.
        helmetControllerLazy.updateWarningLight()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLocalMediaPlay(localMediaMessage: GenericMessage) {
        // Local media playback is started on the helmet.
        EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.MEDIA_PLAY))
    }

    /**
     * Because the subscription is sticky, the last location is applied as soon as the bus
     * registers this service.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun onMsgLocationChange(locationChangeMessage: LocationChangeMessage) {
        aiuiClientLazy.updateLocation(locationChangeMessage)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgMediaPlayMessage(mediaMessage: MediaPlayMessage) {
        // Nothing happens if music is already playing.
        if (audioManagerLazy.isMusicActive) {
            return
        }
        // Five seconds after asking the helmet to play, the user hears the miss_music prompt if no
        // music is active.
        launch(Dispatchers.IO) {
            EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.MEDIA_PLAY))
            delay(5 * 1000L)
            if (!audioManagerLazy.isMusicActive) {
                EventBusHelper.post(TextToSpeechMessage(DisplayUtils.getString2(R.string.miss_music)))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(FileNotFoundException::class)
    fun onMsgOTAMessage(sendActionMessage: HelmetOtaActionMessage) {
        // Action 1 silences the client before sending the OTA file, if one is set. Action 2
        // cancels the OTA. Any other action is ignored.
        when (sendActionMessage.action) {
            1 -> {
                aiuiClientLazy.cancelTts()
                aiuiClientLazy.sleep()
                sendActionMessage.otaFile?.also {
                    helmetControllerLazy.sendOtaFile(it)
                }
            }

            2 -> {
                helmetControllerLazy.cancelOta()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgMemoMessage(memoMessage: MemoMessage) {
        // MemoRemindActivity takes memos itself while it is on the stack; otherwise it opens
        // with the memo in its extra and stores it.
        if (ActivityStack.hasActivity(MemoRemindActivity::class.java)) {
            return
        }
        startActivity(Intent(this, MemoRemindActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(MemoRemindActivity.SCHEMA_MEMO_KEY, memoMessage.content))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgRemindMessage(remindMessage: RemindMessage) {
        // While MemoRemindActivity is on the stack, all reminder operations here are skipped.
        if (ActivityStack.hasActivity(MemoRemindActivity::class.java)) {
            return
        }
        when (remindMessage.operation) {
            RemindMessage.RemindOperation.CREATE -> {
                remindMessage.remindInfo?.also {
                    insertRemind(it)
                }
            }

            RemindMessage.RemindOperation.VIEW -> {
                val acInfo = Intent(AlarmClock.ACTION_SHOW_ALARMS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (acInfo.resolveActivity(this.packageManager) != null) {
                    this.startActivity(acInfo)
                }
            }

            RemindMessage.RemindOperation.CANCEL -> {
                // Cancel deletes the matching record on IO and then opens the clock app's alarm
                // list from that IO coroutine.
                launch(Dispatchers.IO) {
                    remindMessage.remindInfo?.also {
                        MemoRemindDao.deleteRemindByFields(it)
                    }
                    val acInfo = Intent(AlarmClock.ACTION_SHOW_ALARMS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (acInfo.resolveActivity(this@AIAssistantService.packageManager) != null) {
                        this@AIAssistantService.startActivity(acInfo)
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgRequestConnectBluetooth(requestConnectMessage: HelmetRequestConnectMessage) {
        // A null or empty MAC address is ignored.
        if (requestConnectMessage.bluetoothMac.isNullOrEmpty()) {
            return
        }
        launch(Dispatchers.IO) {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(requestConnectMessage.bluetoothMac)
            // When connectSocket is false, the device is only paired. When it is true, the agent
            // opens the connection, and isForce is passed either way.
            if (!requestConnectMessage.connectSocket)
                BluetoothUtil.pairDevice(requestConnectMessage.isForce, device)
            else
                helmetControllerLazy.connect(device, requestConnectMessage.isForce)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgShortCutMessage(shortCutMessage: ShortCutMessage) {
        val shortCutInfo = shortCutMessage.shortCutInfo
        when (shortCutInfo.intent) {
            IntentType.light_control -> {
                shortCutInfo.lightControlInfo?.also {
                    // The byte depends on side and action: left gives 0x44 for on and 0x40 for
                    // off, right gives 0x22 and 0x20, and any other type gives 0x11 and 0x10. For
                    // example, right plus off sends 0x20.
                    var state = 0
                    state = if (it.type == NoticeType.left) {
                        if (it.action == SwitchState.on) {
                            0x44
                        } else {
                            0x40
                        }
                    } else if (it.type == NoticeType.right) {
                        if (it.action == SwitchState.on) {
                            0x22
                        } else {
                            0x20
                        }
                    } else {
                        if (it.action == SwitchState.on) {
                            0x11
                        } else {
                            0x10
                        }
                    }
                    helmetControllerLazy.sendLightStatus(state.toByte())
                }
            }

            IntentType.battery_query -> {
                // The battery value is read even when no helmet is connected, but it is spoken
                // only when one is.
                val battery = helmetControllerLazy.getBattery()
                EventBusHelper.post(
                    TextToSpeechMessage(
                        if (DeviceSettings.isConnectedDevice()) {
                            getString(R.string.baterry_power_msg, battery)
                        } else {
                            getString(R.string.connect_device_msg)
                        }
                    )
                )
            }

            IntentType.volume_query -> {
                // The saved volume comes from the agent's companion. It is spoken only when a
                // helmet is connected.
                val currVolume = AIHelmetAgent.getSavedVolume()
                EventBusHelper.post(
                    TextToSpeechMessage(
                        if (DeviceSettings.isConnectedDevice()) {
                            getString(R.string.baterry_volume_msg, currVolume)
                        } else {
                            getString(R.string.connect_device_msg)
                        }
                    )
                )
            }

            IntentType.volume_set -> {
                shortCutInfo.volumeControlInfo?.also {
                    val volumeOp = when (it.type!!) {
                        VolumeOperation.set -> HelmetCommandMessage.CommandType.VOLUME_SET
                        VolumeOperation.max -> HelmetCommandMessage.CommandType.VOLUME_MAX
                        VolumeOperation.min -> HelmetCommandMessage.CommandType.VOLUME_MIN
                        VolumeOperation.add -> HelmetCommandMessage.CommandType.VOLUME_ADD
                        VolumeOperation.minus -> HelmetCommandMessage.CommandType.VOLUME_SUB
                    }
                    // A missing or unparsable value becomes 0. For example, "abc" gives 0 and "30"
                    // gives 30.
                    val args = runCatching { it.value?.toInt() ?: 0 }.getOrElse { 0 }
                    helmetControllerLazy.setMediaVolume(volumeOp, args)
                }
            }

            IntentType.redial -> {
                // Firmware 1.1.9 or later redials through the helmet. Older firmware only hears a
                // spoken update tip.
                if (helmetControllerLazy.isVersionAtLeast("1.1.9")) {
                    EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.CALL_BACK))
                } else {
                    EventBusHelper.post(
                        TextToSpeechMessage(
                            getString(R.string.need_update_tip)
                        )
                    )
                }
            }

            IntentType.open_system_assistant -> {
                if (helmetControllerLazy.isVersionAtLeast("1.1.9")) {
                    EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.OPEN_ASSISTANT))
                } else {
                    // On older firmware, the phone's own assistant is launched. The tip is spoken
                    // only when that launch returns false.
                    if (!AppLauncher.launchVoiceAssistant()) {
                        EventBusHelper.post(
                            TextToSpeechMessage(
                                getString(R.string.open_assistant_tip)
                            )
                        )
                    }
                }
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgSkillMessage(skillMessage: AccSkillMessage) {
        // The steps run in the wakeup callback on the main thread. The dialog shows, AtMessage
        // follows 100 ms later, and streaming starts about 900 ms after that. The skill text is
        // then sent as UTF-8 input, so "hi" becomes 2 bytes with a length of 2.
        EventBusHelper.post(WakeUpMessage {
            launch {
                showSpeechDialog()
                delay(100)
                EventBusHelper.post(AtMessage(2, skillMessage.skill))
                delay(900)
                launch {
                    voiceStreaming = true
                    helmetControllerLazy.sendRecorderStart()
                }
                EventBusHelper.post(skillMessage.skill.toByteArray(Charsets.UTF_8).let { TextInputMessage(it, it.size) })
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgTTSSpeechMessage(ttsMsg: TextToSpeechMessage) {
        // TTS requests are dropped while there is no network.
        if (ConnectionUtil.isConnected()) {
            aiuiClientLazy.speak(ttsMsg)
        } else {
            AppLog.warn("AIAssistantService", "no network ignore tts msg")
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgTextMessage(dataTransMessage: TextInputMessage) {
        // Text is passed to the client with its given length, which onMsgSkillMessage sets to the
        // UTF-8 byte count.
        aiuiClientLazy.writeText(dataTransMessage.data, dataTransMessage.dataLength)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgUpdateScene(msg: UpdateSceneMessage) {
        // This sets the scene directly, regardless of sceneSwitchAllowed.
        aiuiClientLazy.setScene(msg.newScene)
    }
}
