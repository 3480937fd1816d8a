/*
 * Answers voice search requests by playing the first matching work's audio list. handle turns the
 * NLP slots into a name-to-normValue map. It takes "key" as the search keywords and "num" as a
 * 1-based track number. queryFromIdaddy runs the search on an IO coroutine, builds playable tracks
 * from the first returned work, and starts playback at the chosen track. When nothing is playable
 * it posts a spoken message that includes the keywords. Any exception is only logged.
 */
package com.belrezo.helmet.idaddy.search

import app.event.EventBusHelper
import app.voice.message.aiui.TextToSpeechMessage
import app.util.AppLog
import app.util.DisplayUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import com.belrezo.base.aiui.nlp2.NlpData
import com.belrezo.base.aiui.nlp.handler.NlpHandler
import com.belrezo.helmet.idaddy.R
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager
import com.belrezo.helmet.api.request.WorkQueryRequest
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.lib.musicplayer.MusicPlayer
import com.belrezo.lib.musicplayer.MusicTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.random.Random

object IdaddySearchHandler : NlpHandler {
    private var sourceId: String = "OS8800435825.idaddy_search"

    private fun queryFromIdaddy(keywords: String, index: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val req = WorkQueryRequest(keywords, 0, 1, 1, mapOf("with_audios" to "1", "with_token" to "1", "valid_only" to "1"))
                var items = listOf<MusicTrack>()
                val res = IdaddyRequestManager.requestApi(req)
                if (res.isSuccess()) {
                    // Only the first object in the "works" array is used.
                    val work = JsonArrayUtils.getFirstJsonObject(JsonFieldUtils.getJsonArray(res.data, "works"))
                    if (work != null) {
                        val workId = JsonFieldUtils.optString(work, "id")
                        val workName = JsonFieldUtils.optString(work, "name")
                        val workIcon = JsonFieldUtils.optString(work, "icon")
                        val audios = JsonFieldUtils.getJsonArray(work, "audios")
                        // Audios without an id or play_url are dropped, and a missing name becomes
                        // empty. Without an audios array, items stays empty.
                        audios?.mapNotNull {
                            val audio = it.asJsonObject
                            val audioId = JsonFieldUtils.optString(audio, "id") ?: return@mapNotNull null
                            val play = JsonFieldUtils.optString(audio, "play_url") ?: return@mapNotNull null
                            val audioName = JsonFieldUtils.optString(audio, "name") ?: ""
                            MusicTrack(audioId, workId, workName, play, audioName, "", workIcon, 0, 0)
                        }?.let {
                            items = it
                        }
                    }
                } else {
                    AppLog.warn("Idaddy", "idaddy request failure：${res.errorMessage}")
                }
                // An empty list covers a failed request, no work found and no playable audio
                // alike.
                if (items.isEmpty()) {
                    EventBusHelper.post(TextToSpeechMessage(DisplayUtils.getString2(R.string.idaddy_search_forbid, keywords)))
                } else {
                    // The index is 1-based num minus 1. num "3" plays the third track. A missing
                    // num, or "0", gives -1 and a random track. num 5 with three tracks gives 4,
                    // which wraps to the first track.
                    var i = index
                    if (index < 0) {
                        i = Random(System.currentTimeMillis()).nextInt(items.size)
                    } else if (index >= items.size) {
                        i = 0
                    }
                    MusicPlayer.playList(items, items[i].audioId)
                }
            } catch (throwable: Throwable) {
                AppLog.warnFromThrowable("Idaddy", throwable)
            }
        }
    }

    override fun handle(data: NlpData) {
        val slots = data.slots
        // If a slot name appears more than once, associate keeps its last value.
        val slotMap = slots?.associate {
            val slot = it.asJsonObject
            return@associate Pair(JsonFieldUtils.optString(slot, "name"), JsonFieldUtils.optString(slot, "normValue"))
        } ?: mapOf()
        val key = slotMap["key"]
        // Without a "key" slot nothing is searched and activity is not reported.
        if (key == null) {
            return
        } else {
            StatisticsConfig.reportActive(GlobalScope)
        }
        // A num slot that is not a number counts as 0, which becomes -1 and therefore a random
        // track.
        val index = (slotMap["num"]?.toIntOrNull() ?: 0) - 1
        queryFromIdaddy(key, index)
    }

    override val handlerId: String
        get() = sourceId
}
