/*
 * Streams a firmware file to the helmet as OTA frames, one frame per reply. start opens the file,
 * sets ACK_START and sends a query frame. Each reply with message type 0 passed to handleResponse
 * calls advanceState, which sends the next 256-byte chunk and, at end of file, an ack frame; the
 * reply to that ack moves to COMPLETE. State, offset and byte counts are mutable fields that reset
 * clears, and reset also posts the final status. A coroutine watchdog aborts when no frame is sent
 * for too long.
 */
package helmet.ota

import app.android.util.ByteUtils
import app.event.EventBusHelper
import app.helmet.agent.AIHelmetAgent
import app.helmet.ota.HelmetOtaActionMessage
import app.helmet.ota.HelmetOtaStatusMessage
import app.protocol.ota.OtaFrame
import app.protocol.ota.ValidTypes
import app.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

class OtaHelper(
    private val helmetAgent: AIHelmetAgent,
    private val scope: CoroutineScope,
    private val onFrame: (OtaFrame) -> Boolean
) {
    companion object {
        private const val TAG = "OTAHelper"
        /**
         * 500 watchdog ticks of RECV_TIMEOUT (100 ms) give about 50 seconds without a sent frame
         * before the transfer aborts.
         */
        private const val MAX_TIMEOUT_COUNT = 500
        private const val RECV_TIMEOUT = 100L
        private const val HEADER_LEN = 4
        private const val READ_MAX_SIZE = 256
        private const val WRITE_MAX_SIZE = READ_MAX_SIZE + HEADER_LEN
    }

    /**
     * These phase codes are posted as they are in HelmetOtaStatusMessage; ABORT is only reported
     * and is never stored in state.
     */
    private object OtaState {
        const val IDLE = -1
        const val ACK_START = 0
        const val READING = 1
        const val ACK_ACTION = 3
        const val COMPLETE = 4
        const val ABORT = 5
    }

    private var otaStream: FileInputStream? = null
    private var bytesSent = 0L
    private var totalSize = 0L
    /**
     * The offset placed in each frame header grows by READ_MAX_SIZE per frame, even when the last
     * read was shorter.
     */
    private var offset = 0
    private var timeoutJob: Job? = null
    private var state = OtaState.IDLE
    private var timeoutCounter = AtomicInteger(0)

    /**
     * Percentage of file bytes sent, clamped to 0..100: 768 of 1024 bytes gives 75. It returns 0
     * when totalSize is 0, so the status posted by reset always carries 0.
     */
    private fun computeProgress(): Int {
        if (totalSize == 0L) return 0
        return max(0, min(100, ((bytesSent * 100) / totalSize).toInt()))
    }

    /**
     * The first positive reply after the query starts reading, later replies fetch the next chunk,
     * and the reply to the end ack finishes through reset(abort = false), which reports COMPLETE.
     */
    private fun advanceState() {
        when (state) {
            OtaState.ACK_START -> {
                state = OtaState.READING
                readNextFrame()
            }

            OtaState.READING -> readNextFrame()
            OtaState.ACK_ACTION -> {
                state = OtaState.COMPLETE
                reset(abort = false)
            }

            else -> {}
        }
    }

    private fun isTransferInProgress(): Boolean {
        return ValidTypes.INSTANCE.values.contains(state)
    }

    /**
     * A false return from onFrame aborts the transfer. Success clears the watchdog count, so the
     * timeout measures time since the last sent frame.
     */
    private fun sendFrame(frame: OtaFrame) {
        if (!onFrame(frame)) {
            reset(abort = true)
            return
        }
        timeoutCounter.getAndSet(0)
        EventBusHelper.post(HelmetOtaStatusMessage(state, computeProgress()))
    }

    private fun startTimeout() {
        timeoutJob?.cancel()
        // Runs until reset or a later start cancels it; each 100 ms tick bumps the counter that
        // sendFrame clears.
        timeoutJob = scope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(RECV_TIMEOUT)
                if (timeoutCounter.addAndGet(1) > MAX_TIMEOUT_COUNT) {
                    AppLog.error(TAG, "超时未收到消息!")
                    reset(abort = true)
                }
            }
        }
    }

    private fun readNextFrame() {
        if (!isTransferInProgress()) {
            return
        }
        try {
            otaStream?.let { stream ->
                val dataBuff = ByteArray(READ_MAX_SIZE) { 0xFF.toByte() }
                val bytesRead = stream.read(dataBuff).toLong()
                // At end of file the state switches to ACK_ACTION and the default ack frame is
                // sent; the next positive reply completes the transfer.
                if (bytesRead <= 0) {
                    stream.close()
                    state = OtaState.ACK_ACTION
                    sendFrame(OtaFrame.getDefaultAckFrame())

                    // From firmware 1.1.9 on, nothing more is sent after the end-of-transfer frame
                    if (helmetAgent.isVersionAtLeast("1.1.9"))
                        return
                }
                val writeBuff = ByteArray(WRITE_MAX_SIZE)
                writeBuff[0] = 0xFF.toByte()

                // Header byte 0 is 0xFF, and bytes 1 to 3 take the first three bytes of the
                // reversed ByteUtils.intToBytes(offset) array.
                val offsetBuff = ByteUtils.intToBytes(offset).reversedArray()

                writeBuff[1] = offsetBuff[0]
                writeBuff[2] = offsetBuff[1]
                writeBuff[3] = offsetBuff[2]

                // Copies the whole 256-byte buffer, padding included, so every data frame is 260
                // bytes.
                System.arraycopy(dataBuff, 0, writeBuff, HEADER_LEN, WRITE_MAX_SIZE - HEADER_LEN)
                val otaFrame = OtaFrame(1, 0x81.toByte(), 1, writeBuff)
                offset += READ_MAX_SIZE
                bytesSent += bytesRead
                sendFrame(otaFrame)
            }
        } catch (e: Exception) {
            AppLog.errorFromThrowable(TAG, e)
            reset(abort = true)
        }
    }

    fun handleResponse(response: ByteArray): Boolean {
        // Frames are parsed only while a transfer is active, and only if they have at least 8
        // bytes and start with 0x55. Type 0 advances; any other type aborts. Both the abort and an
        // unparsable frame return false.
        if (isTransferInProgress() && response.size >= 8 && response[0] == 0x55.toByte()) {
            val otaFrame = OtaFrame.companion.parse(response)
            otaFrame?.let {
                AppLog.debug(TAG, "RECV otaFrame:${it}")
                if (it.messageType == 0) {
                    advanceState()
                    return true
                } else {
                    reset(abort = true)
                }
            }
        }
        return false
    }

    fun reset(abort: Boolean, notify: Boolean = true) {
        timeoutJob?.cancel()
        runCatching {
            otaStream?.close()
        }
        // This is read before state becomes IDLE: an abort during an active transfer reports
        // ABORT, and anything else reports the current state, such as COMPLETE.
        val reportState = if (abort && isTransferInProgress()) OtaState.ABORT else state
        state = OtaState.IDLE
        timeoutCounter.getAndSet(0)
        offset = 0
        bytesSent = 0
        otaStream = null
        totalSize = 0
        EventBusHelper.post(HelmetOtaStatusMessage(reportState, computeProgress()))
        if (notify) {
            EventBusHelper.post(HelmetOtaActionMessage(3, null))
        }
    }

    fun reportState() {
        EventBusHelper.post(HelmetOtaStatusMessage(state, computeProgress()))
    }

    @Throws(FileNotFoundException::class)
    fun start(otaFile: File) {
        // Clears any earlier transfer without posting action 3. If the file cannot be opened,
        // FileInputStream throws FileNotFoundException and the state stays IDLE.
        reset(false, notify = false)
        otaStream = FileInputStream(otaFile)
        totalSize = otaFile.length()
        state = OtaState.ACK_START
        startTimeout()
        // Sent directly rather than through sendFrame, so no status is posted until the first
        // reply advances the state.
        onFrame(OtaFrame.getDefaultQueryFrame())
    }
}
