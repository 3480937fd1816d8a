/*
 * A single process-wide player binds to MusicPlayerService and keeps the IMusicService proxy
 * returned by the binding. Commands go through withService, which logs and drops the call while no
 * service is bound, so connect must run first. The fields musicService, connecting and playing are
 * shared by connect and the ServiceConnection callbacks. Service events arrive through metaStub,
 * which refreshes the cached playing flag and hands the event to sendCallback for every registered
 * Callback on the main thread. While unbound, queries return fallbacks: null song, empty playlist
 * and position -1.
 */
package com.belrezo.lib.musicplayer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.belrezo.lib.musicplayer.model.PlayMode
import app.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MusicPlayer {
    private val callbacks = hashSetOf<Callback>()

    private var musicService: IMusicService? = null

    private inline fun withService(action: (service: IMusicService) -> Unit) {
        // The elvis branch runs only when musicService is null, because also returns the non-null
        // service.
        musicService?.also(action) ?: AppLog.error("MusicPlayer", "not connect music service")
    }

    /**
     * Together with lastConnectTime, a bind still pending for less than 3000 ms blocks another
     * connect; after that, a new bind is attempted even without a reply.
     */
    private var connecting: Boolean = false

    private var lastConnectTime: Long = 0

    private var playing: Boolean = false

    fun getCurrentSong(): MusicTrack? = musicService?.currentSong

    fun getPlaylist(): List<MusicTrack> = musicService?.playlist ?: arrayListOf()

    /**
     * When fromId returns null, ORDER is used; an unbound service passes id 0.
     */
    fun getPlayMode(): PlayMode = PlayMode.Companion.fromId(musicService?.playMode ?: 0) ?: PlayMode.ORDER

    fun getPosition(): Long = musicService?.currentPosition ?: -1

    fun isPlaying(): Boolean = playing

    private val metaStub = object : IPlayerCallback.Stub() {

        override fun onEvent(what: String) {
            // The flag is re-read on every event so isPlaying() needs no remote call.
            playing = musicService?.isPlaying ?: false
            sendCallback(what)
        }
    }

    private class MusicServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            AppLog.error("MusicPlayer", "connect music server")
            val iService = IMusicService.Stub.asInterface(service)
            iService.registerCallback(metaStub)
            musicService = iService
            connecting = false
            playing = iService.isPlaying
            sendCallback("helmet.notify.meta.change")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLog.error("MusicPlayer", "disconnect music server")
            musicService = null
            connecting = false
            playing = false
        }
    }

    private fun sendCallback(what: String) {
        // The song and playing state are read on the calling thread before the switch to Main, so
        // every callback receives the same snapshot.
        val currentSong = getCurrentSong()
        val isPlaying = isPlaying()
        GlobalScope.launch(Dispatchers.Main) {
            // Iterating a copy lets a callback add or remove callbacks during dispatch without a
            // ConcurrentModificationException.
            callbacks.toMutableList().forEach {
                it.onMetaChanged(what, currentSong, isPlaying)
            }
        }
    }

    fun connect(context: Context) {
        if (musicService != null) return
        synchronized(this) {
            val now = System.currentTimeMillis()
            if (connecting && now - lastConnectTime < 3_000) {
                AppLog.error("MusicPlayer", "正在连接中...")
                return
            }
            connecting = true
            lastConnectTime = now
        }
        // The application context is bound, and each call creates a new MusicServiceConnection.
        context.applicationContext.also {
            it.bindService(
                Intent(it, MusicPlayerService::class.java),
                MusicServiceConnection()
                , Context.BIND_AUTO_CREATE
            )
        }
    }

    fun next() = withService { it.next() }

    fun pause() = withService { it.pause() }

    fun play() = withService { it.play() }

    fun playById(audioId: String) = withService { it.setDataSource(audioId) }

    fun previous() = withService { it.previous() }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
        // If already bound, a new callback receives the current state at once; otherwise it waits
        // for the connection event.
        withService {
            callback.onMetaChanged("helmet.notify.meta.change", it.currentSong, playing)
        }
    }

    fun seekTo(position: Long) = withService { it.seekTo(position) }

    /**
     * 播放一个播放列表
     * */
    fun playList(playlist: List<MusicTrack>?, songId: String?) {
        withService {
            // If the current song's worksId matches the first track's, the playlist is not
            // reloaded: if the current audioId is "a" and songId is "b", only setDataSource("b")
            // runs; with no new songId, playback resumes if paused.
            getCurrentSong()?.also { music ->
                if (music.worksId == playlist?.firstOrNull()?.worksId) {
                    if (songId != null && music.audioId != songId) it.setDataSource(songId)
                    else if (!isPlaying()) it.play()
                    AppLog.info("MusicPlayer", "相同的专辑，直接播放")
                    return@withService
                }
            }
            it.playPlaylist(playlist, songId)
        }
    }

    fun setPlayMode(mode: PlayMode) = withService { it.playMode = mode.id }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    interface Callback {

        fun onMetaChanged(action: String, music: MusicTrack?, isPlaying: Boolean)
    }
}
