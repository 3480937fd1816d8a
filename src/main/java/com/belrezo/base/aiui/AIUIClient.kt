/*
 * Wraps an AIUI agent so the app can wake it, stream audio or text into it, drive its speech
 * output and react to its events. Init points the SDK at a directory under the app's files,
 * creates the agent with this object as listener, and registers it as the playback callback of the
 * shared audio codec. Outgoing requests are AIUIMessage commands funnelled through sendMessage.
 * Incoming SDK events are moved onto a single-thread dispatcher and update the shared fields
 * state, nlpActive and the timestamps, which the sleep and random-reply logic later read. Audio
 * and text writes are dropped unless state is STATE_WORKING, so a wakeup must take effect first,
 * and release ends the coroutine scope and destroys the agent.
 */
package com.belrezo.base.aiui

import android.util.Log
import androidx.annotation.Keep
import app.audio.player.AudioCodec
import app.audio.player.PlaybackCallback
import app.audio.player.SoundPlayer
import app.event.EventBusHelper
import app.message.location.LocationChangeMessage
import app.voice.message.aiui.CommandMessage
import app.voice.message.aiui.ConnectStateMessage
import app.voice.message.aiui.StatusChangeMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.voice.message.aiui.VolumeMessage
import app.util.AppDirectories
import app.util.AppLog
import app.util.DisplayUtils
import app.util.ToastUtils
import app.util.Utils
import app.android.util.singleThreadDispatcher
import com.belrezo.helmet.R
import com.belrezo.base.aiui.contracts.SyncContactHelper
import com.belrezo.base.aiui.event.EventBus
import com.belrezo.base.aiui.nlp.ResultParser
import com.belrezo.base.aiui.nlp.handler.NlpHandler
import com.belrezo.base.aiui.nlp.dispatch.NlpDispatcher
import com.belrezo.base.aiui.parser.iat.IatManager
import com.belrezo.base.aiui.util.TimingStats
import com.belrezo.helmet.device.DeviceSettings
import com.iflytek.aiui.AIUIAgent
import com.iflytek.aiui.AIUIConstant
import com.iflytek.aiui.AIUIEvent
import com.iflytek.aiui.AIUIListener
import com.iflytek.aiui.AIUIMessage
import com.iflytek.aiui.AIUISetting
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AIUIClient : AIUIListener, PlaybackCallback {
    /**
     * Set by wakeup and invoked on every EVENT_WAKEUP; it is not cleared after use, so it runs
     * again on later wakeups until replaced.
     */
    private var wakeupCallback: (() -> Unit)? = null
    private val agent: AIUIAgent
    /**
     * Mirrors the agent state: overwritten from EVENT_STATE and forced to STATE_WORKING on
     * EVENT_WAKEUP. isWorking, sleep, onData and toString all read it.
     */
    var state = AIUIConstant.STATE_IDLE
    /**
     * IO scope with a plain Job; release cancels it, taking any pending delayJob and queued event
     * handling with it.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Empty means no scene is saved; startIat fills it and flushPendingScene restores it and
     * clears it again.
     */
    private var pendingScene = ""
    private val sessionHelper: SyncContactHelper
    private var lastPlayEndMillis: Long = 0
    private var lastAudioMillis: Long = 0
    /**
     * True once a result has been parsed as NLP, which suppresses the random error reply; cleared
     * on a state change whose message reports connected.
     */
    private var nlpActive: Boolean = false
    private var delayJob: Job? = null

    companion object {
        fun setLogEnabled(enabled: Boolean) {
            AIUISetting.setSaveDataLog(enabled)
            AIUISetting.setShowLog(enabled)
        }

        @Keep
        fun addNlpHandler(nlpHandler: NlpHandler) {
            NlpDispatcher.INSTANCE.addHandler(nlpHandler, null)
        }

        @Keep
        fun removeNlpHandler(nlpHandler: NlpHandler) {
            NlpDispatcher.INSTANCE.removeHandler(nlpHandler)
        }
    }

    init {
        // Messages that AiuiManager builds are routed into this client's sendMessage and so reach
        // the agent.
        AiuiManager.setMessageListener { sendMessage(it) }
        AIUISetting.setAIUIDir(AppDirectories.INSTANCE.getDir("").absolutePath + File.separator + "AIUI/")
        AIUISetting.setSystemInfo("sn", DeviceSettings.getDeviceId())
        AppLog.info("AIUI", "creating AIUIAgent")
        // The agent is created with the config from AiuiManager, with this object receiving every
        // SDK event through onEvent.
        agent = AIUIAgent.createAgent(Utils.application, AiuiManager.loadConfig(Utils.application), this)
        sessionHelper = SyncContactHelper(agent, scope)
        AudioCodec.instance.setCallback(this)
    }

    /**
     * Always sends the agent to sleep first, then speaks a random entry from the play_error array
     * only if no NLP result arrived in this session.
     */
    private fun playRandomReply() {
        sleep()
        if (!nlpActive) {
            val reply = DisplayUtils.getStringArray2(R.array.play_error).random()
            EventBusHelper.post(TextToSpeechMessage(reply))
        }
    }

    private fun handleStateChange(event: AIUIEvent) {
        AppLog.info("AIUI", "state change：${AiuiManager.getStatusNames().get(state)}->${AiuiManager.getStatusNames().get(event.arg1)}")
        // The message is built from the new state (arg1) and the old one before state is
        // overwritten, so subscribers see both.
        val msg = StatusChangeMessage(event.arg1, state)
        EventBusHelper.post(msg)
        state = event.arg1
        if (msg.isConnected) {
            // A connected state resets the session flags: the NLP flag, any pending delayed reply
            // and the IAT manager.
            nlpActive = false
            delayJob?.cancel()
            IatManager.INSTANCE.reset()
        }
    }

    private fun handleVADEvent(event: AIUIEvent) {
        AppLog.info("AIUI", "VAD:${AiuiManager.getVadPointNames().get(event.arg1)},arg2=${event.arg2}")
        when (event.arg1) {
            AIUIConstant.VAD_VOL -> EventBusHelper.post(VolumeMessage(event.arg2))
            AIUIConstant.VAD_BOS_TIMEOUT -> {
                // A begin-of-speech timeout is ignored while audio is still playing.
                if (!isPlaying) {
                    val distance: Long = System.currentTimeMillis() - lastPlayEndMillis
                    val minTime = TimeUnit.SECONDS.toMillis(10)
                    // Example: speech ended 4000 ms ago, so distance is 4000 and the reply waits
                    // 10000 - 4000 = 6000 ms; at 12000 ms it runs at once.
                    if (distance < minTime) {
                        AppLog.error("AIUI", "tts结束时间过短，延迟关闭aiui")
                        // Only this latest job is kept; handleStateChange cancels it on a
                        // connected state.
                        delayJob = scope.launch {
                            delay(minTime - distance)
                            playRandomReply()
                        }
                    } else {
                        playRandomReply()
                    }
                }
            }
        }
    }

    private val isPlaying: Boolean
        get() = AudioCodec.instance.isPlaying

    private fun sendResultValidationAck() {
        sendMessage(AIUIMessage(AIUIConstant.CMD_RESULT_VALIDATION_ACK, 0, 0, "", null))
    }

    fun pauseTts() {
        AppLog.info("AIUI", "AIUI TTS Pause")
        sendMessage(AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.PAUSE, 0, "", null))
    }

    fun resumeTts() {
        AppLog.info("AIUI", "AIUI TTS Play")
        sendMessage(AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.RESUME, 0, "", null))
    }

    fun speak(ttsMsg: TextToSpeechMessage) {
        // Example: "vcn=x,speed=50,pitch=50,volume=50"; type 1 also adds tag=acc_tts and wraps the
        // text in [p500] and [p1000] markers.
        var params = "vcn=" + ttsMsg.vcn + ",speed=" + ttsMsg.speed + ",pitch=" + ttsMsg.pitch + ",volume=" + ttsMsg.volume
        if (ttsMsg.type == 1) {
            params += ",tag=acc_tts"
        }
        var text = ttsMsg.text
        if (ttsMsg.type == 1) {
            text = "[p500]" + text + "[p1000]"
        }
        AppLog.info("AIUI", "AIUI TTS Speech:$text")
        val textBuffer = text.toByteArray(StandardCharsets.UTF_8)

        sendMessage(AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.START, 0, params, textBuffer))
    }

    fun updateLocation(locationMessage: LocationChangeMessage) {
        AiuiManager.setConfig(locationMessage)
    }

    fun resetSession() {
        AiuiManager.sendParamsMessage()
    }

    fun writeAudio(buffer: ByteArray, length: Int) {
        // Audio is dropped with a warning unless state is STATE_WORKING.
        if (!isWorking) {
            AppLog.warn("AIUI", "aiui not work,ignore write audio")
            return;
        }
        // Time of the last audio write; onComplete compares it to decide whether to sleep.
        lastAudioMillis = System.currentTimeMillis()
        // The parameters are fixed at a 16000 Hz sample rate and an empty uid for every chunk.
        val params = "sample_rate=16000,data_type=audio,pers_param={\"uid\":\"\"},tag=audio-tag"
        sendMessage(AIUIMessage(AIUIConstant.CMD_WRITE, 0, length, params, buffer))

    }

    fun writeText(buffer: ByteArray, length: Int) {
        if (!isWorking) {
            AppLog.warn("AIUI", "aiui not work,ignore write text")
            return;
        }
        // When a location config exists, its latitude and longitude are appended as msc.lat and
        // msc.lng.
        val locationChangeMessage = AiuiManager.getConfig()
        var locationStr = ""
        if (locationChangeMessage != null) {
            locationStr = ",msc.lat=" + locationChangeMessage.getLocation().getLatitude() + ",msc.lng=" + locationChangeMessage.getLocation().getLongitude()
        }
        val params = "data_type=text,pers_param={\"uid\":\"\"},tag=text-tag" + locationStr
        sendMessage(AIUIMessage(AIUIConstant.CMD_WRITE, 0, length, params, buffer))

    }

    override fun onData() {
        // Each data callback while state is STATE_WORKING sends the result validation ack.
        if (state == AIUIConstant.STATE_WORKING) {
            sendResultValidationAck()
        }
    }

    override fun onStart() {
        AppLog.info("AIUI", "onPlayStart")
    }

    override fun onCancel() {
        AppLog.info("AIUI", "onPlayCancel")
    }

    /**
     * Records when playback ended for the begin-of-speech timeout check. The agent sleeps only if
     * no audio was written in the last 200 ms; for example, a write 150 ms ago keeps it awake.
     */
    override fun onComplete() {
        AppLog.info("AIUI", "onPlayComplete mAIUIState=$state")
        lastPlayEndMillis = System.currentTimeMillis()
        if (System.currentTimeMillis() - lastAudioMillis > 200) {
            sleep()
        }
    }

    fun sleep() {
        AppLog.info("AIUI", "AIUI Sleeping")
        EventBusHelper.post(CommandMessage(8))
        // CommandMessage(8) is posted even in STATE_READY; only the agent message is skipped then.
        if ((state == AIUIConstant.STATE_READY)) {
            return
        }
        // Outside STATE_READY the agent's wakeup is reset by CMD_RESET_WAKEUP, sent directly to
        // the agent.
        agent.sendMessage(AIUIMessage(AIUIConstant.CMD_RESET_WAKEUP, 0, 0, "", null))
    }

    fun wakeup(callback: (() -> Unit)? = null) {
        AppLog.info("AIUI", "AIUI wakeing")
        // Replaces any earlier callback; it runs when EVENT_WAKEUP arrives, not when this call
        // returns.
        wakeupCallback = callback
        sendMessage(AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null))
        TimingStats.INSTANCE.start()
    }

    val isWorking: Boolean
        get() = state == AIUIConstant.STATE_WORKING

    fun release() {
        // The scope is cancelled first, then the codec is detached and stopped, then the helper is
        // released, and the agent is destroyed last.
        scope.cancel()
        AudioCodec.instance.setCallback(null)
        AudioCodec.instance.cancel()
        sessionHelper.release()
        agent.destroy()
    }

    fun sendMessage(aiuiMessage: AIUIMessage) {
        agent.sendMessage(aiuiMessage)
    }

    fun setScene(scene: String) {
        AiuiManager.changeScene(scene)
    }

    fun startIat() {
        // Only the first call saves the current scene, so repeated calls keep the scene from
        // before IAT rather than storing "iat".
        if (pendingScene.isEmpty()) {
            pendingScene = AiuiManager.getCurrentScene()
        }
        AiuiManager.changeScene("iat")
    }

    /**
     * Sends CMD_STOP_WRITE with the 16 kHz audio parameters.
     */
    fun stopWritingAudio() {
        val params = "sample_rate=16000,data_type=audio"
        sendMessage(AIUIMessage(AIUIConstant.CMD_STOP_WRITE, 0, 0, params, null))
    }

    fun flushPendingScene() {
        if (pendingScene.isNotEmpty()) {
            AiuiManager.changeScene(pendingScene)
            pendingScene = ""
        }
    }

    override fun onEvent(event: AIUIEvent) {
        // Events are handled off the SDK callback thread, dispatched by AIUI event type
        scope.launch(Dispatchers.singleThreadDispatcher()) {
            when (event.eventType) {
                AIUIConstant.EVENT_CONNECTED_TO_SERVER -> {
                    AppLog.info("AIUI", "Event：aiui connected to server")
                    EventBusHelper.postSticky(ConnectStateMessage(true))
                }
                AIUIConstant.EVENT_SERVER_DISCONNECTED -> {
                    AppLog.info("AIUI", "Event：aiui disconnected to server")
                    EventBusHelper.postSticky(ConnectStateMessage(false))
                }
                AIUIConstant.EVENT_ERROR -> {
                    // Codes contained in the set from getIgnoredErrorCodes trigger the full
                    // user-facing error path: toast, TTS cancel, error sound, and commands 8 and
                    // 5. Other codes are only logged.
                    if (AiuiManager.getIgnoredErrorCodes().contains(event.arg1)) {
                        ToastUtils.showToast(ReplyStrings.aiuiError)
                        cancelTts()
                        SoundPlayer.playRaw(R.raw.aiui_error)
                        EventBusHelper.post(CommandMessage(8))
                        EventBusHelper.post(CommandMessage(5))
                    }
                    Log.e("AIUI", "Event:AIUI错误，code=${event.arg1},info=${event.info}")
                }
                AIUIConstant.EVENT_RESULT -> {
                    // The parser handles the result; only the returned NLP type is kept, as the
                    // flag that stops the random error reply.
                    val dataType = ResultParser.INSTANCE.parse(event)
                    if (dataType == AiuiDataType.NLP) {
                        nlpActive = true
                    }
                }
                AIUIConstant.EVENT_VAD -> handleVADEvent(event)
                AIUIConstant.EVENT_CMD_RETURN -> EventBus.INSTANCE.dispatch(event)
                AIUIConstant.EVENT_STATE -> handleStateChange(event)
                AIUIConstant.EVENT_START_RECORD -> AppLog.info("AIUI", "Event：开始录音")
                AIUIConstant.EVENT_STOP_RECORD -> AppLog.info("AIUI", "Event：停止录音")
                AIUIConstant.EVENT_WAKEUP -> {
                    // The state is set to working here directly, so writes are accepted before any
                    // EVENT_STATE confirms it.
                    state = AIUIConstant.STATE_WORKING
                    AppLog.info("AIUI", "Event：开始识别 ")
                    wakeupCallback?.invoke()
                }
            }
        }
    }

    fun cancelTts() {
        // Local playback stops before the agent is told to cancel, and the CANCEL command carries
        // an empty byte buffer.
        AudioCodec.instance.cancel()
        AppLog.info("AIUI", "AIUI TTS CANCEL")
        val params = ""
        val textBuffer = params.toByteArray()
        this.sendMessage(AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.CANCEL, 0, "", textBuffer))
    }

    override fun toString(): String {
        return "[${AIUIClient::class.java.simpleName}]state=${AiuiManager.getStatusNames().get(state)}"
    }
}
