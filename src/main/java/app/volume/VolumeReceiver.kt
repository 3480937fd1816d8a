/*
 * Turns the system's volume-changed broadcast into a VolumeType for the callback.
 */
package app.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/** Hands each change of a followed stream's volume to [onChange]. */
class VolumeReceiver(private val onChange: (VolumeType) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.media.VOLUME_CHANGED_ACTION") return
        // A missing stream extra reads as -1 and is ignored, like any stream other than music,
        // ring or voice call.
        when (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)) {
            AudioManager.STREAM_MUSIC -> onChange(VolumeType.MEDIA)
            AudioManager.STREAM_RING -> onChange(VolumeType.RING)
            AudioManager.STREAM_VOICE_CALL -> onChange(VolumeType.CALL)
        }
    }
}
