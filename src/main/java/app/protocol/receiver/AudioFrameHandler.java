/*
 * Handles the packets FrameBuffer delivers. EVENT packets are sorted by their first byte into bus
 * messages. AUDIO packets are cut into 40-byte chunks, and the decoded PCM of all chunks is joined
 * and posted as one message. The decoder and the callback are static and shared by every caller;
 * the decoder is set up in the static initializer before any frame is handled. Only the query and
 * light-change events also reach the callback, which stays a NoOpCallback until setCallback
 * replaces it.
 */
package app.protocol.receiver;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetCloseMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.helmet.ota.HelmetDspOrderMessage;
import app.helmet.ota.HelmetFlagMessage;
import app.helmet.ota.HelmetInputPcmMessage;
import app.helmet.ota.HelmetKeyEventMessage;
import app.message.light.LightChangeMessage;
import app.protocol.EventCodes;
import app.protocol.ModuleCodes;
import app.protocol.Packet;

import com.belrezo.base.opus.OpusDecoder;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AudioFrameHandler implements FrameCallback {
    public static final AudioFrameHandler INSTANCE = new AudioFrameHandler();
    private static final OpusDecoder decoder = new OpusDecoder();
    private static Function2<? super Byte, Object, Unit> callback;

    static {
        decoder.init(16000, 1);
        callback = NoOpCallback.INSTANCE;
    }

    private AudioFrameHandler() {
    }

    private final byte[] decodeOpus(byte[] opusData) {
        // The decoder's return is doubled to get a byte count, so a return of 320 fills the
        // 640-byte buffer exactly; only that many bytes are copied out.
        byte[] decodePcm = new byte[640];
        int decodeSize = decoder.decode(opusData, decodePcm, 320) * 2;
        byte[] result = new byte[decodeSize];
        System.arraycopy(decodePcm, 0, result, 0, decodeSize);
        return result;
    }

    @Override
    public void onFrame(Packet frame) throws IOException {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        byte[] frameData = frame.getData();
        byte frameType = frame.getType();
        if (frameType == ModuleCodes.EVENT) {
            // An empty event payload has no code byte and is dropped; each case below likewise
            // drops payloads too short for the bytes it reads.
            if (frameData.length == 0) {
                return;
            }
            switch (frameData[0]) {
                case EventCodes.KEY_EVENT:
                    if (frameData.length < 2) {
                        return;
                    }
                    byte cmd = frameData[1];
                    EventBusHelper.post(new HelmetKeyEventMessage(cmd));
                    // Command 8 posts a flag message in addition to the key event.
                    if (cmd == 8) {
                        EventBusHelper.post(new HelmetFlagMessage(false, 1, null));
                        return;
                    }
                    return;
                case EventCodes.IVW_EVENT:
                    EventBusHelper.post(new HelmetFlagMessage(false, 1, null));
                    return;
                case EventCodes.STOP_AIUI_EVENT:
                    EventBusHelper.post(new HelmetCloseMessage());
                    return;
                case EventCodes.QUERY_EVENT:
                    if (frameData.length < 8) {
                        return;
                    }
                    // Battery is clamped to 0..100; the byte is signed, so -5 gives 0 and 120
                    // gives 100.
                    int battery = Math.min(Math.max(frameData[1], 0), 100);
                    // Versions are three bytes joined by dots: payload {code, 80, 1, 2, 3, 4, 5,
                    // 6} gives battery 80, bt "1.2.3", dsp "4.5.6" and an empty name.
                    String bt = String.valueOf(frameData[2]) + "." + ((int) frameData[3]) + "." + ((int) frameData[4]);
                    String dsp = String.valueOf(frameData[5]) + "." + ((int) frameData[6]) + "." + ((int) frameData[7]);
                    StringBuilder sb = new StringBuilder();
                    int size = frameData.length;
                    // Bytes after index 7 are each cast to a char and the result is trimmed; a
                    // negative byte becomes a char far above ASCII.
                    for (int i = 8; i < size; i++) {
                        sb.append((char) frameData[i]);
                    }
                    HelmetDeviceInfoMessage helmetDeviceInfoMessage = new HelmetDeviceInfoMessage(battery, bt, dsp, sb.toString().trim());
                    EventBusHelper.post(helmetDeviceInfoMessage);
                    // The callback gets the event code and the same message object that was posted
                    // to the bus.
                    callback.invoke(Byte.valueOf(frameData[0]), helmetDeviceInfoMessage);
                    return;
                case EventCodes.START_AIUI_EVENT:
                    EventBusHelper.post(new HelmetFlagMessage(false, 1, null));
                    return;
                case EventCodes.LIGHT_CHANGE_EVENT:
                    if (frameData.length < 2) {
                        return;
                    }
                    LightChangeMessage.LightStatus lightStatus = LightChangeMessage.LightStatus.Companion.fromValue(frameData[1]);
                    EventBusHelper.post(new LightChangeMessage(lightStatus));
                    callback.invoke(Byte.valueOf(frameData[0]), lightStatus);
                    return;
                case EventCodes.UU_GRAP_EVENT:
                    if (frameData.length < 2) {
                        return;
                    }
                    byte savedRole = frameData[1];
                    EventBusHelper.post(new HelmetDspOrderMessage(savedRole));
                    return;
                default:
                    return;
            }
        }
        if (frameType == ModuleCodes.AUDIO) {
            int opusFrameLen = 40;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(frameData.length * 16);
            int offset = 0;
            while (true) {
                // The last chunk takes whatever remains: 100 bytes decode as 0–40, 40–80 and
                // 80–100, a multiple of 40 ends on a full chunk, and an empty payload still passes
                // one empty chunk to the decoder.
                boolean isLast = offset + opusFrameLen >= frameData.length;
                byte[] data = isLast ? ArraysKt.copyOfRange(frameData, offset, frameData.length) : ArraysKt.copyOfRange(frameData, offset, offset + opusFrameLen);
                byte[] pcm = INSTANCE.decodeOpus(data);
                bos.write(pcm);
                offset += opusFrameLen;
                if (isLast) {
                    byte[] pcmBytes = bos.toByteArray();
                    Intrinsics.checkExpressionValueIsNotNull(pcmBytes, "bos.toByteArray()");
                    // The joined PCM is posted only after the last chunk, so listeners see one
                    // message per packet.
                    EventBusHelper.post(new HelmetInputPcmMessage(pcmBytes));
                    return;
                }
            }
        }
    }

    /**
     * Replaces the shared callback for all later frames; null throws.
     */
    public final void setCallback(Function2<? super Byte, Object, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
        AudioFrameHandler.callback = callback;
    }
}
