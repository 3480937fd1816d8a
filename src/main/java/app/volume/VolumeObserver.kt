package app.volume

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import app.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Watches the system's volume-change broadcast and converts stream volumes to and from
 * percentages. startObserving stores the listener and registers one shared receiver. Each
 * broadcast goes to onVolumeChange, which reads the new percent on the IO dispatcher and calls the
 * listener there. stopObserving unregisters that same receiver.
 */
object VolumeObserver {
    private var volumeListener: (type: VolumeType, percent: Int) -> Unit = { _, _ -> }
    private var receiver: VolumeReceiver? = null

    private fun getReceiver(): VolumeReceiver {
        // Locking keeps a single receiver instance, so unregister gets the object that was
        // registered.
        synchronized(VolumeObserver::class.java) {
            if (receiver == null) {
                receiver = VolumeReceiver { type -> onVolumeChange(type) }
            }
            return receiver!!
        }
    }

    private fun onVolumeChange(type: VolumeType) {
        // Called from the BroadcastReceiver; query AudioManager off the main thread.
        GlobalScope.launch(Dispatchers.IO) { volumeListener(type, getVolumePercent(type)) }
    }

    fun startObserving(onVolumeChange: (type: VolumeType, percent: Int) -> Unit) {
        volumeListener = onVolumeChange
        val filter = IntentFilter().also {
            it.addAction("android.media.VOLUME_CHANGED_ACTION")
        }
        Utils.application.registerReceiver(getReceiver(), filter)
    }

    fun stopObserving() {
        // runCatching hides the error thrown when the receiver was not registered.
        runCatching { Utils.application.unregisterReceiver(getReceiver()) }
    }

    fun getVolumePercent(type: VolumeType): Int {
        val am = Utils.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            ?: return 50
        val stream = when (type) {
            VolumeType.MEDIA -> AudioManager.STREAM_MUSIC
            VolumeType.RING -> AudioManager.STREAM_RING
            VolumeType.CALL -> AudioManager.STREAM_VOICE_CALL
        }
        val cur = am.getStreamVolume(stream)
        val max = am.getStreamMaxVolume(stream)
        if (max == 0) return 0
        // Integer division rounds down: with cur 7 and max 15 this gives 700/15 = 46.
        return cur * 100 / max
    }

    fun setVolumePercent(type: VolumeType, percent: Int) {
        val am = Utils.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            ?: return
        val stream = when (type) {
            VolumeType.MEDIA -> AudioManager.STREAM_MUSIC
            VolumeType.RING -> AudioManager.STREAM_RING
            VolumeType.CALL -> AudioManager.STREAM_VOICE_CALL
        }
        val max = am.getStreamMaxVolume(stream)

        if (max == 0) {
            am.setStreamVolume(stream, 0, 0)
            return
        }

        // 46 percent of max 15 gives 690/100 = 6, so 7 read as 46 percent sets back 6.
        val level = max * percent / 100

        // The level is clamped to 1..max, so 0 percent still sets level 1. Flags 0 means no volume
        // UI is shown.
        am.setStreamVolume(
            stream,
            Math.max(1, Math.min(level, max)),
            0
        )
    }
}
