package com.belrezo.base.aiui

import android.content.Context
import app.message.location.LocationChangeMessage
import com.iflytek.aiui.AIUIConstant
import com.iflytek.aiui.AIUIMessage
import org.json.JSONObject

/**
 * Holds the AIUI configuration: the scene in use, the user params and the last location. Parameter
 * changes go to the agent as CMD_SET_PARAMS (10) through the listener that AIUIClient sets.
 */
object AiuiManager {
    private var messageListener: ((AIUIMessage) -> Unit)? = null
    private var currentScene = "main_box"
    private var config: LocationChangeMessage? = null
    private val userParams = HashMap<String, Any>()

    private val statusNames = mapOf(1 to "STATE_IDLE", 2 to "STATE_READY", 3 to "STATE_WORKING")
    private val vadPointNames = mapOf(0 to "BOS", 1 to "VOL", 2 to "EOS", 3 to "BOS_TIMEOUT")

    // Network, timeout and authorisation failures; they end the session with feedback to the user.
    private val ignoredErrorCodes = listOf(10114, 10120, 11200, 20001, 20002, 20003)

    fun setMessageListener(listener: (AIUIMessage) -> Unit) {
        messageListener = listener
    }

    /** The agent's start parameters: continuous interaction, user-fed audio, TTS handed back as PCM. */
    fun loadConfig(context: Context): String {
        return JSONObject()
            .put("login", JSONObject().put("appid", "YOUR_AIUI_APPID").put("key", context.packageName))
            .put("global", JSONObject().put("scene", currentScene).put("clean_dialog_history", "auto"))
            .put("interact", JSONObject().put("interact_timeout", "60000").put("result_timeout", "5000"))
            .put("speech", JSONObject().put("data_source", "user").put("interact_mode", "continuous"))
            .put("vad", JSONObject().put("vad_enable", "1").put("vad_bos", "5000").put("vad_eos", "1000"))
            .put("iat", JSONObject().put("sample_rate", "16000"))
            .put("tts", JSONObject().put("play_mode", "user"))
            .put("userparams", JSONObject(userParams as Map<*, *>))
            .toString()
    }

    fun getStatusNames(): Map<Int, String> = statusNames

    fun getVadPointNames(): Map<Int, String> = vadPointNames

    fun getIgnoredErrorCodes(): List<Int> = ignoredErrorCodes

    fun setConfig(locationMessage: LocationChangeMessage) {
        config = locationMessage
    }

    fun getConfig(): LocationChangeMessage? = config

    fun getCurrentScene(): String = currentScene

    fun changeScene(scene: String) {
        currentScene = scene
        send(JSONObject().put("global", JSONObject().put("scene", scene)))
    }

    fun setUserParams(params: Map<String, Any>) {
        userParams.putAll(params)
        send(JSONObject().put("userparams", JSONObject(userParams as Map<*, *>)))
    }

    /** Sends the whole parameter set again: scene, user params and, when known, the location. */
    fun sendParamsMessage() {
        val params = JSONObject()
            .put("global", JSONObject().put("scene", currentScene))
            .put("userparams", JSONObject(userParams as Map<*, *>))
        config?.location?.let {
            params.put("audioparams", JSONObject().put("msc.lat", it.latitude.toString()).put("msc.lng", it.longitude.toString()))
        }
        send(params)
    }

    private fun send(params: JSONObject) {
        messageListener?.invoke(AIUIMessage(AIUIConstant.CMD_SET_PARAMS, 0, 0, params.toString(), null))
    }
}
