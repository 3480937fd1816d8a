/*
 * Runs music playback inside an Android service that clients reach through the IMusicService
 * binder, notification action intents and media session callbacks. Each of these paths funnels
 * into pausePlayback, resumePlayback, playNext, playPrevious, seekTo or setPlaylist, and these
 * post work to a single HandlerThread that drives MultiPlayer. Player events come back through
 * playerStateChange, are posted to the same handler and end in notifyPlayerState.
 * notifyPlayerState refreshes the media session and the foreground notification, then broadcasts
 * an action string to every registered IPlayerCallback. onCreate must build the handler thread
 * before anything posts to playerHandler, and the shared fields mediaSession, resumeOnFocusGain,
 * startTime and foregroundState are read and written from several threads.
 */
package com.belrezo.lib.musicplayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.audiofx.AudioEffect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.RemoteCallbackList
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle

import androidx.palette.graphics.Palette
import app.util.AppLog
import app.util.DisplayUtils
import app.util.SpUtils
import app.util.ToastUtils

import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.lib.musicplayer.R
import com.belrezo.lib.musicplayer.model.PlayerEvent

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope by delegating to serviceScope, so launch calls such as the one in
 * asyncGetBitmap belong to that scope and are cancelled when onDestroy cancels it.
 */
class MusicPlayerService : Service(), CoroutineScope {

    companion object

    private val serviceScope : CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = serviceScope.coroutineContext

    /**
     * Created on first access and given playerStateChange as its event callback, so every player
     * event is routed back through this service's handler.
     */
    private val player: MultiPlayer by lazy {
        MultiPlayer(this, ::playerStateChange)
    }

    private val audioManager: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }

    /**
     * Set to true only when focus is lost temporarily while playing. AUDIOFOCUS_GAIN reads it and
     * clears it, so playback restarts once, and only after a loss that interrupted real playback.
     */
    private var resumeOnFocusGain: Boolean = false
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (!player.isPlaying && resumeOnFocusGain) {
                    resumeOnFocusGain = false
                    resumePlayback()
                }
            }
            // For example, a transient loss during playback sets the flag and pauses, and the
            // later gain resumes. A permanent loss leaves the flag false, releases the session and
            // pauses. updateMediaSession then stays idle until playback starts again and builds a
            // new session.
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (player.isPlaying) {
                    resumeOnFocusGain = focusChange != AudioManager.AUDIOFOCUS_LOSS
                }
                if(focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    mediaSession?.release()
                    mediaSession = null
                }
                pausePlayback()
            }
        }
    }

    /**
     * Used both as the notification channel's visible name and as the MediaSession tag. It falls
     * back to "MusicPlayer" when the application info has no name.
     */
    private val channelName get() = application.applicationInfo.name ?: "MusicPlayer"

    private val notificationManager: NotificationManagerCompat by lazy { NotificationManagerCompat.from(this) }

    // 1：前台通知，2：普通通知
    private var foregroundState: Int = 2

    /**
     * Zero means no notification has been built yet. Once set, it stays fixed, so the notification
     * time does not jump on every refresh.
     */
    private var startTime: Long = 0

    /**
     * Created on demand by updateMediaSession and released on permanent focus loss or in
     * onDestroy. Code that reads it must handle null.
     */
    private var mediaSession: MediaSessionCompat? = null


    /**
     * Holds callbacks from client processes. RemoteCallbackList drops an entry when its process
     * dies.
     */
    private val callbacks = RemoteCallbackList<IPlayerCallback>()

    /**
     * Binder calls arrive on binder threads. Commands forward to methods that post to
     * playerHandler, while the getters read the player directly from the calling thread.
     */
    private val binder = object : IMusicService.Stub() {

        override fun previous() {
            playPrevious()
        }

        override fun setDataSource(path: String?) {
            // The string is treated as a track id for selectById. A null value is ignored.
            path?.let { playById(path) }
        }

        override fun play() = resumePlayback()

        override fun pause() = pausePlayback()

        override fun next() = playNext()

        override fun getCurrentSong(): MusicTrack? = player.currentInfo

        // Returns -1 when no track is loaded.
        override fun getCurrentIndex(): Int = player.currentInfo?.let { PlayerManager.instance.indexOfAudio(it) } ?: -1

        override fun getDuration(): Long = player.duration

        override fun getCurrentPosition(): Long = player.currentPosition

        override fun seekTo(position: Long) {
            // Posted so the seek runs in order with other player work on the handler thread, and
            // listeners hear about the new position only after the seek.
            playerHandler.post {
                player.seekTo(position)
                notifyPlayerState("helmet.notify.play.sate.position.change")
            }
        }

        override fun isPlaying(): Boolean = player.isPlaying

        override fun playPlaylist(songs: List<MusicTrack>?, playId: String?) {
            setPlaylist(songs, playId)
        }

        // The mode is stored at once. Any preloaded track and any pending delayed preload are then
        // dropped, because the next track may change under the new mode.
        override fun setPlayMode(mode: Int) {
           PlayerManager.instance.setPlayMode(mode)
            playerHandler.post {
               player.preloadNext(null) // 取消预加载
                playerHandler.removeCallbacks(prepareNextRunnable)
            }
        }

        override fun getPlayMode(): Int = PlayerManager.instance.playMode

        override fun getPlaylist(): ArrayList<MusicTrack> = PlayerManager.instance.playlist

        override fun registerCallback(cb: IPlayerCallback?) {
            cb?.let { callbacks.register(it) }
        }

        override fun unregisterCallback(cb: IPlayerCallback?) {
            cb?.let { callbacks.unregister(it) }
        }
    }

    /**
     * Every bind receives the same binder instance.
     */
    override fun onBind(intent: Intent): IMusicService.Stub { return binder}

    /**
     * The handler thread must exist before anything posts to it. Track restoration is posted so it
     * runs on that thread, not on the main thread.
     */
    override fun onCreate() {
        super.onCreate()
        this.handlerThread = HandlerThread("MusicPlayerService").also {
            it.start()
            this.playerHandler = Handler(it.looper)
        }
        createNotificationChannel()
        playerHandler.post { restoreLastPlayed() }
    }

    /**
     * Removes the notification and releases the session and audio focus before cancelling
     * coroutines. quitSafely lets messages that are already due finish but drops delayed ones,
     * such as a pending preload.
     */
    override fun onDestroy() {
        stopForegroundService()
        mediaSession?.release()
        mediaSession = null
        audioManager.abandonAudioFocus(audioFocusListener)
        serviceScope.cancel()
        handlerThread.quitSafely()
        super.onDestroy()
    }

    /**
     * Intents from the notification buttons arrive here. The return value is left as Service's
     * default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { handleIntentAction(it) }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 批量通知各进程内所有回调
     */
    private fun notifyPlayerState(action: String) {
        // The session and notification are refreshed on the caller's thread, while the callback
        // broadcast is posted. If one callback throws, the error is logged, the remaining
        // callbacks in that round are skipped, and finishBroadcast still runs because it sits in
        // finally.
        updateMediaSession(action)
        updateForeground()
        playerHandler.post {
            val n = callbacks.beginBroadcast()
            if(n == 0) return@post
            try {
                repeat(n) { i ->
                    callbacks.getBroadcastItem(i).onEvent(action)
                }
            } catch (e: Exception) {
                AppLog.errorFromThrowable("MusicPlayer", e)
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }


    /** 暂停播放 */
    fun pausePlayback(){
        // Posted so the pause runs after any play or seek that was queued earlier.
        playerHandler.post {
            AppLog.info("MusicPlayer", "play pause")
            player.pause()
            notifyPlayerState("helmet.notify.play.state.pause")
        }
    }
    /** 恢复播放*/
    fun resumePlayback(){
        // Falls back to the playlist's first track when nothing is loaded. Either way it goes
        // through startPlayback, which asks for audio focus again.
        val item = player.currentInfo ?: PlayerManager.instance.getFirst()
        item?.also { startPlayback(it) }
            ?: AppLog.error("MusicPlayer", "playlist is empty")
    }

    private fun playById(id: String) {
        // An id that is not in the playlist leaves playback unchanged.
        val track = PlayerManager.instance.selectById(id) ?: return
        startPlayback(track) // 指定歌曲播放
    }

    /**
     * Can run on the handler thread, through playNext or setPlaylist, or on other threads. Audio
     * focus is requested synchronously, and if the request is denied the method returns without
     * playing or notifying anyone.
     */
    private fun startPlayback(info: MusicTrack){
        AppLog.info("MusicPlayer", "立即播放：${info.name}")

        /** 播放之前请求【音频焦点】 **/
        val focusStatus = audioManager.requestAudioFocus(
                  audioFocusListener,
                  AudioManager.STREAM_MUSIC,
                  AudioManager.AUDIOFOCUS_GAIN
              )
        AppLog.info("MusicPlayer", "Starting playback: audio focus request status = $focusStatus")
        // 焦点请求未被批准时不播放
        if (focusStatus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return
        }

        // 通知系统音效均衡器打开
        Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION).apply {
            // Announces the player's audio session id so system or third-party equalizers can
            // attach effects to it.
            putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.audioSessionId)
            putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
        }.also(::sendBroadcast)

        // Has effect only once a session exists. Before that, updateMediaSession creates the
        // session after playback starts.
        mediaSession?.isActive = true   // 激活媒体会话

        // Removed before posting, so a delayed preload scheduled for the previous track cannot
        // fire while the new one is loading.
        playerHandler.removeCallbacks(prepareNextRunnable)// 取消待执行的预加载
        playerHandler.post {
            player.play(info)
            notifyPlayerState("helmet.notify.meta.change")
        }
    }

    /**
     * MultiPlayer may call this from any thread, so the event is posted to the handler. START
     * saves the track id for restoreLastPlayed. A missing track saves an empty string, which
     * restoreLastPlayed skips as blank.
     */
    private fun playerStateChange(event: PlayerEvent, info: MusicTrack?){
        playerHandler.post {
            when(event){
                PlayerEvent.START -> {
                    SpUtils.putString("sp.helmet.player.last.play.id", info?.audioId ?: "")

                    notifyPlayerState("helmet.notify.play.state.start")
                }
                PlayerEvent.ERROR -> {
                    ToastUtils.showToast("播放 ${info?.name ?: "故事"} 出错！")
                    AppLog.warn("MusicPlayer", "播放 ${info?.name ?: "故事"} 出错！")
                    notifyPlayerState("helmet.notify.meta.change")
                }
                PlayerEvent.PLAY_END -> { notifyPlayerState("helmet.notify.meta.change")}
                PlayerEvent.NEED_PLAY_NEXT -> { playNext() }
                PlayerEvent.NEED_PRELOAD_NEXT -> {
                    info?.also {
                        // 提前30秒预加载下一首歌曲，至少延迟5秒
                        val timeDiff = max( it.duration - TimeUnit.SECONDS.toMillis(30L), 5000L)
                        playerHandler.removeCallbacks(prepareNextRunnable)
                        playerHandler.postDelayed(prepareNextRunnable, timeDiff)
                        AppLog.error("MusicPlayer", "$timeDiff ms后执行预加载")
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * Builds an explicit intent that sends the action to this service's onStartCommand. All
     * PendingIntents share request code 0, yet each is distinct because the intents differ by
     * action. FLAG_IMMUTABLE is added on Marshmallow and later.
     */
    private fun createActionIntent(action: String): PendingIntent {
        val intent = Intent(action)
        val name = ComponentName(this, MusicPlayerService::class.java)
        intent.component = name
        val flag = if(PlayerHelper.isAtLeastMarshmallow()) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getService(this, 0, intent, flag)
    }

    /** 预加载下一首歌曲 */
    private fun preloadNextTrack(){
        // Skipped in repeat mode. When there is no next track, it returns before removing the
        // runnable.
        playerHandler.post {
            if(!PlayerManager.instance.isRepeat){
                val item = PlayerManager.instance.getNext(player.currentInfo) ?: return@post
                AppLog.error("MusicPlayer", "执行预加载:${item.name}")
                player.preloadNext(item)
            }
            playerHandler.removeCallbacks(prepareNextRunnable)
        }
    }

    /** 播放下一首歌 */
    fun playNext(){
        AppLog.info("MusicPlayer", "play next ")
        playerHandler.post {
            // If MultiPlayer already holds a preloaded next track, it switches to that track and
            // nothing else runs. Otherwise the next track is started through the normal path,
            // which requests focus. If there is no next track, nothing happens.
            if(player.switchToPreloaded()) return@post
            PlayerManager.instance.getNext(player.currentInfo)?.also {
                startPlayback(it)
            }// 播放下一首歌
        }
    }

    /** 跳转到上一首歌 */
    fun playPrevious(){
        AppLog.info("MusicPlayer", "play prev ")
        // Unlike playNext, it reads the current track on the caller's thread. Only the play call
        // itself is posted by startPlayback.
        val current = PlayerManager.instance.getPrevious(player.currentInfo)
        current?.also { startPlayback(it) }
    }

    /** 跳转的位置*/
    fun seekToPosition(timeInMillis: Long): Int {
        if (!player.isPrepared){  return -1 }
        // Clamps the request to 0..duration. For example, with a duration of 180000, a request of
        // 200000 seeks to 180000 and −500 seeks to 0. The result of player.seekTo is returned as
        // an Int, and −1 is returned while the player is not prepared.
        val seekToPosition = player.seekTo(min(player.duration, max(timeInMillis, 0L)))
        notifyPlayerState("helmet.notify.play.sate.position.change")
        return seekToPosition.toInt()
    }

    /** 设置所有播放列表信息，并指定播放歌曲Id */
    fun setPlaylist(songs: List<MusicTrack>?, playId: String?){
        // The list is stored right away on the caller's thread and the start is posted. A blank
        // playId plays the first track. An empty list returns before the list-changed broadcast,
        // while an unknown id still sends it without playing.
        PlayerManager.instance.setPlaylist(songs)
        playerHandler.post {
            AppLog.info("MusicPlayer", "设置播放列表成功：共${songs?.size ?: 0}首歌曲")
            if (playId.isNullOrBlank()){ // 播放列表中的第一首歌
                val current = PlayerManager.instance.getFirst() ?: return@post
                startPlayback(current)
            } else {
                playById(playId) // 播放指定Id歌曲
            }
            notifyPlayerState("helmet.notify.play.list.changed") // 播放队列变动
        }
    }

    // 创建 MediaSession（负责会话记录、用户事件操作等）
    private fun createMediaSession(): MediaSessionCompat {
        // Maps system transport controls onto the service's methods. Pause and stop clear
        // resumeOnFocusGain so a later focus gain does not restart audio the user stopped. Stop
        // also rewinds to 0, which does nothing if the player is not prepared.
        val mSession = MediaSessionCompat(this, channelName)
        mSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPause() {
                pausePlayback()
                resumeOnFocusGain = false
            }

            override fun onPlay() { resumePlayback() }

            override fun onSeekTo(position: Long) { seekToPosition(position) }

            override fun onSkipToNext() { playNext() }

            override fun onSkipToPrevious() { playPrevious() }

            override fun onStop() {
                pausePlayback()
                resumeOnFocusGain = false
                seekToPosition(0)
            }
        })
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS) // 指定可以处理的按键集合
            mediaSession = mSession

        return mSession
    }

    private fun updateMediaSession(action: String) {
        // No session is created while paused. The first update during playback creates one.
        if(!player.isPlaying && mediaSession == null) return
        val mediaSession = mediaSession ?: createMediaSession()
        val playbackState = when {
            player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        when {
            // The position action is spelled with "sate", so it does not match the "state" prefix
            // and needs its own check. These actions refresh only the playback state.
            action.startsWith("helmet.notify.play.state") || action == "helmet.notify.play.sate.position.change" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
            }
            action == "helmet.notify.meta.change" || action == "helmet.notify.play.list.changed" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
                // Metadata and playlist actions also rebuild the metadata. Any other action
                // returns without touching the session.
                val songInfo = player.currentInfo ?: return
                val size = DisplayUtils.getDimensionPixelSize(PlayerResources.artworkSize)
                var artwork: Bitmap? = ImageLoader.getBitmap(songInfo.imageUrl, resources, size, size)
                if (artwork == null){
                    // isPlaying is set by asyncGetBitmap, so here it marks that a load has already
                    // started for this track and prevents repeated loads. Meanwhile the
                    // placeholder is shown.
                    if(!songInfo.isPlaying) asyncGetBitmap(songInfo, size) // 异步延迟更新封面图片
                    artwork = BitmapFactory.decodeResource(resources, R.drawable.ic_placeholder)
                }
                val metaData = MediaMetadataCompat.Builder().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, songInfo.author)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, songInfo.name)
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
                    // The track number is 1-based, so an index of −1 becomes 0.
                    putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (PlayerManager.instance.indexOfAudio(songInfo) + 1).toLong())
                    putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, PlayerManager.instance.getPlaylistSize().toLong())
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artwork)
                }.build()
                    mediaSession.setMetadata(metaData)
            } else -> return
        }
            // Shared by both branches above: the state uses the current position at normal speed
            // and advertises play, pause, previous and next.
            val state = PlaybackStateCompat.Builder()
                    .setState(playbackState, player.currentPosition, 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    ).build()
                mediaSession.setPlaybackState(state)
    }

    /**
     * While playing, the notification runs the service in the foreground. When paused,
     * stopForeground(false) keeps the notification, and it is re-posted with the same id as an
     * ordinary notification. Nothing happens if no track is loaded.
     */
    private fun updateForeground(){
        val state = when {
            player.isPlaying -> 1
            else -> 2
        }

        val id = hashCode()
        val info = player.currentInfo ?: return
        when {
            state == 1 -> this.startForeground(id, buildNotification(info))
            state == 2 -> {
                stopForeground(false)
                notificationManager.notify(id, buildNotification(info))
            }
        }
        foregroundState = state
    }

    /** 异步加载封面图片 */
    private fun asyncGetBitmap(info: MusicTrack, size: Int){
        // Marks the track before the blank-URL check, so tracks without an image are not retried.
        // After loading, it switches to Main and sends a metadata change, which makes the session
        // and the notification look up the artwork again.
        this.launch(Dispatchers.IO) {
            info.isPlaying = true
            if (info.imageUrl.isBlank()) return@launch
            ImageLoader.loadBitmapDrawable(info.imageUrl, resources, size, size)
            withContext(Dispatchers.Main){
                notifyPlayerState("helmet.notify.meta.change")// 更新通知栏【封面】
            }
        }
    }

    private fun buildNotification(info: MusicTrack): Notification {
        // The middle action shows pause while playing and play otherwise, and its intent is the
        // toggle handled in handleIntentAction.
        val icon = if(player.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        val mainPending = PendingIntent.getActivity(
            this, 0,
            PlayerHelper.createHomeIntent(this),
            if (PlayerHelper.isAtLeastMarshmallow()) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Must match the channel id created in createNotificationChannel.
        val createChannelId = "player_1"
        // Uses the cached artwork at the configured size, or the placeholder when none is loaded
        // yet.
        val centerImageBitmap: Bitmap?  = run {
            val size = DisplayUtils.getDimensionPixelSize(PlayerResources.artworkSize)
            ImageLoader.getBitmap(info.imageUrl, resources, size, size) ?:
            BitmapFactory.decodeResource(resources, R.drawable.ic_placeholder)
        }

        if(startTime == 0L) { startTime = System.currentTimeMillis() }

        val builder = NotificationCompat.Builder(this, createChannelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(centerImageBitmap) //  大图标
            .setContentIntent(mainPending)//  主页跳转意图
            .setContentTitle(info.name)//通知栏标题
            .setContentText(info.author)//通知栏内容
            .setWhen(startTime)//通知时间
            .addAction(R.drawable.ic_prev, "", createActionIntent("helmet.player.action.prev"))
            .addAction(icon, "", createActionIntent("helmet.player.action.togglepause"))
            .addAction(R.drawable.ic_next, "", createActionIntent("helmet.player.action.next"))
            .setShowWhen(false)

        // MediaStyle is linked to the session token, which is null when no session exists yet.
        if(PlayerHelper.isAtLeastLollipop()){
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setStyle(MediaStyle()
                .setMediaSession(this.mediaSession?.sessionToken)
                .setShowActionsInCompactView(0, 1, 2, 3)
            )
        }

        if (centerImageBitmap != null && PlayerHelper.isAtLeastLollipop()) {
            // Palette runs synchronously on the current thread and falls back to the fixed color
            // when no dominant swatch is found.
            builder.setColor(Palette.from(centerImageBitmap).generate().getDominantColor(Color.parseColor("#403f4d"))) // 主题色
        }

        if(PlayerHelper.isAtLeastOreo()) { builder.setColorized(true) }

        return builder.build()
    }

    /** 结束前台服务 */
    private fun stopForegroundService(){
        // stopForeground(true) removes the foreground notification. cancel also removes a copy
        // that was re-posted as an ordinary notification while paused.
        stopForeground(true)
        notificationManager.cancel(hashCode())
        foregroundState = 2
    }

    private fun createNotificationChannel() {
        // Channels exist only on Oreo and later. The id must match the one used by
        // buildNotification, and low importance keeps updates silent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { return }
        val channelId = "player_1"
        val channelName = channelName
        val importance = NotificationManager.IMPORTANCE_LOW // 通知显示重要等级
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
    }

    /**
     * Using one shared instance lets every removeCallbacks call cancel exactly the preload that
     * was scheduled.
     */
    private val prepareNextRunnable = Runnable { preloadNextTrack() }

   /**
    * Assigned in onCreate. Any access before that throws UninitializedPropertyAccessException.
    */
   lateinit var handlerThread: HandlerThread
   lateinit var playerHandler // 播放线程控制
            : Handler

    /** 恢复最后播放的歌曲信息 */
    private fun restoreLastPlayed(){
        // Looks up the id saved on the last START event. A missing id, or one no longer in the
        // playlist, leaves the player untouched. It calls playAudio directly, without requesting
        // focus or posting a notification.
        val lastAudioId = SpUtils.getString("sp.helmet.player.last.play.id")
        if (lastAudioId.isNullOrBlank()) return
        val current = PlayerManager.instance.selectById(lastAudioId) ?: return
        player.playAudio(current, false)
    }

    private fun handleIntentAction(intent: Intent) {
        // Unknown or null actions are ignored. The toggle decides between pause and resume from
        // player.isPlaying at the moment the intent arrives.
        val action = intent.action
        when (action){
            "helmet.player.action.next" -> playNext()
            "helmet.player.action.prev" -> playPrevious()
            "helmet.player.action.pause" -> pausePlayback()
            "helmet.player.action.play" -> resumePlayback()
            "helmet.player.action.togglepause" -> {
                if (player.isPlaying) {
                    pausePlayback()
                } else {
                    resumePlayback()
                }
            }
        }
    }
}
