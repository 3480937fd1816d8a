/*
 * Plays one music track at a time through an Android MediaPlayer and can prepare the following
 * track on a second MediaPlayer, chained with setNextMediaPlayer so playback continues without a
 * gap. playAudio and preloadNext both go through setDataSourceImpl, which resets a player, sets
 * its source and listeners, then prepares it on an IO coroutine of the service and calls back on
 * Main. Because prepares finish later, each callback compares its track with currentInfo or
 * nextInfo and drops stale results. onCompletion promotes nextPlayer to player and asks the owner
 * for a new preload; a repeat is expressed by nextPlayer being the same object as player.
 */
package com.belrezo.lib.musicplayer

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import app.util.AppLog
import app.util.ConnectionUtil
import com.belrezo.lib.musicplayer.model.PlayerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.lang.ref.WeakReference

class MultiPlayer(
    service: MusicPlayerService,
    val statusCallback: (PlayerEvent, MusicTrack?) -> Unit
) :
    MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * A weak reference does not keep the service alive; when it is cleared, content URIs fail on
     * the !! below and no prepare is launched.
     */
    private val serviceRef: WeakReference<MusicPlayerService> =
        WeakReference<MusicPlayerService>(service)
    private var player: MediaPlayer = MediaPlayer().apply {
        setWakeMode(serviceRef.get(), PowerManager.PARTIAL_WAKE_LOCK)
    }
    /**
     * Null, a separate prepared player chained to player, or player itself when the current track
     * should repeat.
     */
    private var nextPlayer: MediaPlayer? = null
    var currentInfo: MusicTrack? = null
        private set
    var nextInfo: MusicTrack? = null
        private set
    /**
     * Refers to player only, and becomes true only in the playAudio callback once the current
     * track has prepared.
     */
    var isPrepared: Boolean = false
        private set
    /**
     * Turns any Throwable into the default value after logging it, so queries on a player in the
     * wrong state return -1 or false.
     */
    private fun <T> runSafely(def: T, body: () -> T): T {
        return try {
            body()
        } catch (e: Throwable) {
            AppLog.warnFromThrowable("MusicPlayer", e)
            def
        }
    }

    /**
     * Each step is guarded on its own, so a failing reset still lets release run.
     */
    private fun resetAndRelease(player: MediaPlayer) {
        runSafely(Unit) { player.reset() }
        runSafely(Unit) { player.release() }
    }

    private fun setDataSourceImpl(
        player: MediaPlayer,
        info: MusicTrack,
        callback: (MediaPlayer) -> Unit
    ) {
        player.reset()
        player.setOnPreparedListener(null)
        val source = info.source
        // Content URIs need the Context overload; any other string is passed as a path or URL.
        if (source.startsWith("content://")) {
            player.setDataSource(serviceRef.get()!!, Uri.parse(source))
        } else {
            player.setDataSource(source)
        }
        player.setOnCompletionListener(this@MultiPlayer)
        player.setOnErrorListener(this@MultiPlayer)
        player.setOnBufferingUpdateListener { mp, percent ->
            info.bufferPercent = percent
            statusCallback(PlayerEvent.BUFFER_PERCENT, info)
            AppLog.error("MusicPlayer", "buffering:" + percent)
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // Only http sources need a network. The exception goes to the caller's catch: playAudio
        // reports ERROR, and preloadNext releases the new player.
        val isRemote=info.source.startsWith("http")
        if (isRemote && !ConnectionUtil.isConnected()) {
            throw IOException("no network!!!")
        }
        // prepare() blocks, so it runs on IO. On failure only a log is written and the callback
        // never runs, so isPrepared stays false.
        serviceRef.get()?.launch(Dispatchers.IO) {
            try {
                player.prepare()
                AppLog.error("MusicPlayer", "prepare success!" + player + " \uff1a" + info.name)
                info.duration = player.duration
                withContext(Dispatchers.Main) {
                    callback(player)
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("MusicPlayer", "prepare fail", e)
            }
        }
    }

    /**
     * If unprepared, the current track is loaded again with playWhenReady true, so playback starts
     * once the async prepare finishes.
     */
    private fun resumeOrPlay() {
        runSafely(Unit) {
            if (isPrepared) {
                player.start()
                statusCallback(PlayerEvent.START, this@MultiPlayer.currentInfo)
            } else {
                this@MultiPlayer.currentInfo?.let {
                    playAudio(it, true)
                }
            }
        }
    }
    /*---------------------------------Control Function----------------------------------*/
    /**
     * @return get duration,if fail return -1
     */
    val duration: Long get() {
        return if (!isPrepared) -1 else runSafely(-1) { player.duration.toLong() }
    }

    /**
     * @return get current playing position, if fail return -1
     */
    val currentPosition: Long get() {
        return if (!isPrepared) -1 else runSafely(-1) { player.currentPosition.toLong() }
    }

    /**
     * @param position position want to seek
     * @return the position sought; if fail return -1
     */
    fun seekTo(position: Long): Long {
        if (!isPrepared) return -1
        return runSafely(-1) {
            // The value returned is the requested position, not one read back from the player.
            player.seekTo(position.toInt())
            position
        }
    }

    /**
     * Also given to a preload player, so both players share one audio session.
     */
    val audioSessionId: Int get() = runSafely(-1) { player.audioSessionId }
    /*------------------------------OnCompletionListener---------------------------------*/
    /**
     * after completion:
     * 1. if the next player is the current one (repeat), play the current music again
     * 2. if another next player is preloaded, switch to it and ask PlayerService to preload the next music
     * 3. if nothing is preloaded, play again when repeating, else notice PlayerService needPlayNextMusic
     *
     */
    override fun onCompletion(mp: MediaPlayer) {
       AppLog.info("MusicPlayer", "播放完毕:${currentInfo?.name};下一首：${nextInfo?.name}")
        statusCallback(PlayerEvent.PLAY_END, currentInfo)
        // Completions from a preload player are ignored.
        if (mp == player) {
            if (nextPlayer != null) {
                // Repeat alias: start() on a completed player plays the same track again.
                if (nextPlayer == player) {
                    //for repeat
                    resumeOrPlay()
                } else {
                    // A chained next player starts on its own, so isPlaying now reflects it.
                    // isPrepared stays true because nextPlayer is set only after its prepare
                    // succeeded.
                    releasePlayer()
                    player = nextPlayer!!
                    if (isPlaying) {
                        statusCallback(PlayerEvent.START, nextInfo)
                    }
                }
                // In both branches the next track becomes current, and NEED_PRELOAD_NEXT asks the
                // owner to call preloadNext again.
                currentInfo = nextInfo
                nextInfo = null
                nextPlayer = null
                statusCallback(PlayerEvent.NEED_PRELOAD_NEXT, currentInfo)
            } else {
                if (PlayerManager.instance.isRepeat())
                    resumeOrPlay()
                else
                    statusCallback(PlayerEvent.NEED_PLAY_NEXT, currentInfo)
            }
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
       AppLog.error("MusicPlayer", "Music Server Error what: $what extra: $extra")
        when (what) {
            // The player is replaced with a fresh one. With isPrepared false, a later resumeOrPlay
            // prepares currentInfo again. Returning true keeps onCompletion from being called.
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                isPrepared = false
                player.release()
                player = MediaPlayer()
                player.setWakeMode(serviceRef.get(), PowerManager.PARTIAL_WAKE_LOCK)
                statusCallback(PlayerEvent.ERROR, currentInfo)
                return true
            }
            else -> {
                // Errors from the preload player are consumed without changing state.
                if (mp == player) {
                    isPrepared = false
                    statusCallback(PlayerEvent.ERROR, currentInfo)
                }
                return true
            }
        }
    }

    fun releasePlayer() = resetAndRelease(player)
    /*-----------------------------------Music Source Function------------------------------------*/

    fun playAudio(audioInfo: MusicTrack,playWhenReady:Boolean) {
        isPrepared = false
        // Kept so that a stale callback can reload the newest track with that request's own flag.
        lastPlayWhenReady = playWhenReady
        try {
            currentInfo = audioInfo
            setDataSourceImpl(player, audioInfo) {
                // The callback runs after an async prepare. If another track was chosen meanwhile,
                // this result is stale and the newer current track is played instead, as that
                // request asked, unless its own prepare has already finished.
                if (audioInfo != currentInfo) {
                    // Example: playAudio(A, true), then playAudio(B, false) before A prepares. If
                    // A's callback arrives while isPrepared is false, B is loaded again with
                    // false.
                    if (!isPrepared) currentInfo?.let {
                        playAudio(it,lastPlayWhenReady)
                    }
                    return@setDataSourceImpl
                }
                isPrepared = true
                if(playWhenReady) resumeOrPlay()
                // Drops any preload from the earlier track before the owner is asked for a new
                // one.
                preloadNext(null)
                statusCallback(PlayerEvent.NEED_PRELOAD_NEXT,audioInfo)
            }
        } catch (e: Exception) {
            isPrepared = false
            AppLog.errorFromThrowable("MusicPlayer", e)
            statusCallback(PlayerEvent.ERROR, audioInfo)
        }
    }


    fun preloadNext(audioInfo: MusicTrack?) {
        // Cleared first so that a pending preload callback sees a mismatch and releases its
        // player.
        nextInfo = null
        if (!isPrepared) return
        try {
            // Unchains before the old next player is released.
            player.setNextMediaPlayer(null)
        } catch (e: IllegalArgumentException) {
            AppLog.error("MusicPlayer", "Next media player is current one, continuing")
        } catch (e: IllegalStateException) {
            AppLog.error("MusicPlayer", "Media player not initialized!")
            return
        }
        // When nextPlayer is only the repeat alias, the live player is not released.
        if (nextPlayer != player) {
            nextPlayer?.release()
        }
        nextPlayer = null
        if (audioInfo == null)
            return
        // The same track repeats through the alias, so no second player is created.
        if (audioInfo == currentInfo) {
            nextInfo = audioInfo
            nextPlayer = player
            return
        }
        val next = MediaPlayer()

        next.setWakeMode(serviceRef.get(), PowerManager.PARTIAL_WAKE_LOCK)
        next.setAudioSessionId(player.audioSessionId)
        try {
            nextInfo = audioInfo
            setDataSourceImpl(next, audioInfo) {
                // Only the latest request is chained. A player prepared for a cancelled or
                // replaced preload is freed.
                if (nextInfo == audioInfo) {
                    player.setNextMediaPlayer(it)
                    nextPlayer = it
                    AppLog.error("MusicPlayer", "预加载下一首成功：${audioInfo.name}")
                } else {
                    AppLog.error("MusicPlayer", "预加载已经取消：${audioInfo.name}")
                    resetAndRelease(it)
                }
            }
        } catch (e: Exception) {
            AppLog.errorFromThrowable("MusicPlayer", e)
            runSafely(Unit){
                next.release()
            }
        }

    }

    /**
     * Needs a separate prepared next player. onCompletion performs the swap as if the track had
     * ended, PLAY_END included. The new player is then started, because no real completion
     * triggered it.
     */
    fun switchToPreloaded():Boolean{
        if(nextPlayer!=null&&player!=nextPlayer&&isPrepared){
            onCompletion(player)
            if(!isPlaying){
                resumeOrPlay()
            }
            return true
        }
        return false
    }

    val isPlaying: Boolean get() = runSafely(false) { if (!isPrepared) false else player.isPlaying }
    /**
     * Not guarded by isPrepared; an invalid state only produces a logged warning.
     */
    fun pause()=runSafely(Unit) { player.pause() }

    fun play(audioInfo: MusicTrack) {
        // The same prepared track is resumed in place; any other track goes through a full reload
        // and prepare.
        if (isPrepared && currentInfo == audioInfo) {
            if (!isPlaying) {
                resumeOrPlay()
            }
        } else {
            playAudio(audioInfo,true)
        }
    }

    /** playWhenReady of the latest playAudio call. */
    private var lastPlayWhenReady = false
}
