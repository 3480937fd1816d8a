/*
 * Keeps audio focus requested for as long as the app wants it. requestAudioFocus sets the wanted
 * flag and then asks a version-specific controller for focus, while releaseAudioFocus abandons
 * through the same controller and then clears the flag. The helper is its own focus listener, so
 * any loss reported while the flag is set leads to a fresh request.
 */
package app.audio.focus

import android.content.Context
import android.media.AudioManager
import android.os.Build
import app.util.AppLog
import java.util.concurrent.atomic.AtomicBoolean

class AudioFocusHelper(context: Context): AudioManager.OnAudioFocusChangeListener {
    private val focusRequested = AtomicBoolean(false)
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Chosen once at construction: API 26 (O) and later use ModernAudioFocus, older releases
     * LegacyAudioFocus, and both get this object as listener.
     */
    private val focusStrategy: AudioFocusController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ModernAudioFocus(
            audioManager,
            this
        )
    } else {
        LegacyAudioFocus(
            audioManager,
            this
        )
    }

    fun releaseAudioFocus() {
        AppLog.info("AudioCodec", "releaseAudioFocus")
        focusStrategy.abandon()
        focusRequested.set(false)
    }

    fun requestAudioFocus() {
        AppLog.info("AudioCodec", "requestFocus")
        focusRequested.set(true)
        focusStrategy.requestFocus()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Loss codes from AudioManager are negative (permanent -1, transient -2 and -3), while
        // gains are positive and are only logged.
        AppLog.info("AudioCodec", "onAudioFocusChange==${focusChange}, focus==${focusRequested.get()}")
        // Focus was lost while it is still wanted: ask for it again
        if (focusChange < 0 && focusRequested.get() == true) {
            requestAudioFocus()
        }
    }
}
