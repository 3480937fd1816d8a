/*
 * Hooks the module into the music player and the voice pipeline, and reports newly started tracks
 * to the server as recent plays. register connects the player, adds the search NLP handler and
 * this object as a player callback, and posts a scene message. On the first wake-up prompt it also
 * stores the module's prompt. stop removes the handler and the callback again. onMetaChanged
 * guards its reports with two ids under this object's lock: the last audioId reported successfully
 * and the one whose report is in flight.
 */
package com.belrezo.helmet.idaddy

import app.event.EventBusHelper
import app.voice.message.aiui.UpdateSceneMessage
import app.util.DisplayUtils
import app.util.Utils
import app.api.RequestManager
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.helmet.base.EventRegistrar
import com.belrezo.helmet.device.PromptPrefs
import com.belrezo.helmet.idaddy.search.IdaddySearchHandler
import com.belrezo.helmet.api.request.StoryAddRequest
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.login.AccountManager
import com.belrezo.lib.musicplayer.MusicPlayer
import com.belrezo.lib.musicplayer.MusicTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IDaddyModule : EventRegistrar, MusicPlayer.Callback {
    override fun register() {
        MusicPlayer.connect(Utils.application)
        AIUIClient.addNlpHandler(IdaddySearchHandler)
        MusicPlayer.addCallback(this)
        EventBusHelper.post(UpdateSceneMessage("idaddy"))
        //更新唤醒语
        val isFirst = PromptPrefs.INSTANCE.isFirstWakeUpPrompt()
        if (isFirst) {
            val prompt = DisplayUtils.getString2(R.string.idaddy_wakeup_prompt)
            PromptPrefs.INSTANCE.setCurrentPrompt(prompt)
        }
    }

    fun stop() {
        AIUIClient.removeNlpHandler(IdaddySearchHandler)
        MusicPlayer.removeCallback(this)
    }

    /**
     * Volatile because it is read outside the lock on the callback thread and written from the IO
     * coroutine.
     */
    @Volatile
    private var lastChangeId = ""

    /**
     * audioId whose report is currently in flight; empty when none is.
     */
    private var pendingChangeId = ""
    override fun onMetaChanged(action: String, song: MusicTrack?, isPlaying: Boolean) {
        // Only play-start events count; this unlocked check cheaply drops repeats of the last
        // reported track.
        if (action == "helmet.notify.play.state.start" && song != null && song.audioId != lastChangeId) {
            if (AccountManager.isLoggedIn()) {
                synchronized(this) {
                    // The check is repeated under the lock, so a start event that arrives while
                    // the same track is pending or already reported returns before a second
                    // request is launched.
                    if (song.audioId == lastChangeId || song.audioId == pendingChangeId) return
                    pendingChangeId = song.audioId
                }
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val req = StoryAddRequest(StoryBizType.RECENT_PLAY, song.worksId, song.worksName, song.audioId, song.name)
                        val res = RequestManager.requestApi(req)
                        // lastChangeId changes only when the request succeeds, so a failed or
                        // throwing report lets a later start of the same track try again.
                        if (res.isOk()) {
                            //上报激活
                            StatisticsConfig.setActiveReported(true)
                            synchronized(this@IDaddyModule) { lastChangeId = song.audioId }
                        }
                    } finally {
                        // The marker is cleared only if it still names this track, so a newer
                        // track's pending report is left in place.
                        synchronized(this@IDaddyModule) {
                            if (pendingChangeId == song.audioId) pendingChangeId = ""
                        }
                    }
                }
            }
        }
    }
}
