/*
 * Sends an audio file to the device as AUDIO packets on a background coroutine. sendAudioFile
 * loads the file into memory and deletes it. It then sends the bytes in 512-byte packets 120 ms
 * apart, pausing 2 seconds after each pass. A new call or cancel stops the previous job.
 */
package helmet.ota

import app.protocol.ModuleCodes
import app.protocol.Packet
import app.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.min

class SendAudioHelper(
    private val scope: CoroutineScope,
    val frameCallback: (Packet) -> Unit
) {
    companion object {
        private const val BLE_PACK_INTERVAL_MS = 120L
        private const val PACK_MAX_SIZE = 512
    }

    private var sendJob: Job? = null

    fun sendAudioFile(audioFile: File) {
        if (audioFile.exists() && audioFile.length() > 0) {
            sendJob?.cancel()
            sendJob = scope.launch(Dispatchers.IO){
                val waveData = audioFile.readBytes()
                audioFile.delete()

                AppLog.error("HelmetAgent", audioFile.absolutePath)

                var n = 0
                // n starts at 0 and the loop runs while n <= 10, so the file is sent 11 times
                // unless the job is cancelled.
                while(isActive && n <= 10) {
                    n++
                    var i = 0
                    while (isActive && i < waveData.size) {
                        // End of this packet: 1200 bytes yield packets 0..512, 512..1024 and
                        // 1024..1200, with delays only between them.
                        val frameSize = min(waveData.size, i + PACK_MAX_SIZE)
                        frameCallback(
                            Packet(
                                ModuleCodes.AUDIO,
                                waveData.copyOfRange(i, frameSize)
                            )
                        )
                        i = frameSize
                        if (i < waveData.size) {
                            delay(BLE_PACK_INTERVAL_MS)
                        }
                    }
                    delay(2000)
                }
            }
        }
    }

    fun cancel() {
        sendJob?.cancel()
        sendJob = null
    }
}
