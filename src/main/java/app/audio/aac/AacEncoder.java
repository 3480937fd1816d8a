/*
 * Encodes a raw PCM file into an AAC stream with MediaCodec, putting a seven-byte ADTS header
 * before each encoded frame so the output can be played as a plain AAC file. encodeFile checks the
 * source, then builds and starts the codec through createEncoder. It hands both file streams to
 * encodeStream, which alternates between feeding input buffers and draining output buffers until
 * the codec signals end of stream. The codec is stopped and released whatever the outcome.
 */
package app.audio.aac;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import app.android.util.FileUtils;
import app.util.AppLog;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * The class will dependent MediaCodec.
 */
public final class AacEncoder {

    public static final AacEncoder instance = new AacEncoder();

    private AacEncoder() {
    }

    /**
     * Twice the minimum recording buffer for 16 kHz mono 16-bit input; it is computed once when
     * the class loads and used as the size of each read from the source.
     */
    private static final int bufferSize = AudioRecord.getMinBufferSize(16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;

    /**
     * If you use aac encoder, you should add the adts header before aac data
     * if you not add this header, the acc file not available,
     * like packet the file into an aac file.
     */
    private void writeAdtsHeader(byte[] packet, int packetLen, int sampleRate) {

        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((2 - 1) << 6) + (8 << 2) + (1 >> 2));
        // packetLen is the full packet length including these seven header bytes, and it is split
        // across bytes 3 to 5; for example 371 gives 0 in the low bits of byte 3, 46 in byte 4,
        // and (3 << 5) + 0x1F = 127 in byte 5.
        packet[3] = (byte) (((1 & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;

    }

    /**
     * Builds a mono AAC-LC encoder at the given sample rate and 24 kbit/s; the codec is only
     * configured here, so the caller must start it before queuing input.
     */
    private MediaCodec createEncoder(int sampleRate) throws IOException {

        MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm",
                sampleRate, 1);

        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 24000);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100 * 1024);

        MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        return codec;
    }

    private void encodeStream(int sampleRate, MediaCodec codec,
                              InputStream inputStream, OutputStream outputStream) throws IOException {

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        byte[] inputByte = new byte[bufferSize];
        int bytesRead;

        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            bytesRead = inputDone ? 0 : inputStream.read(inputByte);
            int inputIndex = inputDone ? -1 : codec.dequeueInputBuffer(-1);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffer = codec.getInputBuffers()[inputIndex];
                } else {
                    inputBuffer = codec.getInputBuffer(inputIndex);
                    if (inputBuffer == null)
                        continue;
                }
                inputBuffer.clear();
                inputBuffer.put(inputByte);

                // A non-positive read count queues an empty buffer that carries the end-of-stream
                // flag; for example a read of -1 at end of file becomes size 0, and inputDone then
                // stops further reads and input dequeues.
                codec.queueInputBuffer(inputIndex, 0, Math.max(bytesRead, 0), 0,
                        bytesRead > 0 ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                inputDone = bytesRead <= 0;
            }

            // Output is polled without waiting while input remains. Frames that are not ready yet
            // are picked up on a later pass of the read loop; once input has ended, output is waited for.
            int outputIndex = codec.dequeueOutputBuffer(bufferInfo, inputDone ? -1 : 0);
            while (outputIndex >= 0) {
                // Leaves room for the seven-byte header, followed by the frame payload.
                byte[] outData = new byte[bufferInfo.size + 7];

                ByteBuffer outBuffer;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    outBuffer = codec.getOutputBuffers()[outputIndex];
                } else {
                    outBuffer = codec.getOutputBuffer(outputIndex);
                    if (outBuffer == null)
                        continue;
                }

                // Limits the view to the valid bytes that the codec reported for this frame.
                outBuffer.position(bufferInfo.offset);
                outBuffer.limit(bufferInfo.offset + bufferInfo.size);

                writeAdtsHeader(outData, outData.length, sampleRate);
                outBuffer.get(outData, 7, bufferInfo.size);

                outBuffer.position(bufferInfo.offset);

                // Codec configuration buffers and empty buffers, such as a bare end-of-stream
                // buffer, are not written to the output.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0)
                    outputStream.write(outData, 0, outData.length);

                // The buffer goes back to the codec on every pass, whether or not it was written.
                codec.releaseOutputBuffer(outputIndex, false);
                // End of stream ends both the drain loop and the outer loop.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                    break;
                }
                outputIndex = codec.dequeueOutputBuffer(bufferInfo, inputDone ? -1 : 0);
            }
        }
    }

    /**
     * @return true if the file was encoded
     */
    public boolean encodeFile(int sampleRate, @NotNull File srcFile, @NotNull File dstFile) {
        // A missing or empty source fails without deleting or creating the destination.
        if (!srcFile.exists() || srcFile.length() == 0)
            return false;

        dstFile.delete();
        FileUtils.mkParentDirs(dstFile);

        MediaCodec codec = null;
        try {

            codec = createEncoder(sampleRate);
            codec.start();

            try (FileInputStream inputStream = new FileInputStream(srcFile)) {
                try (FileOutputStream stream = new FileOutputStream(dstFile)) {
                    encodeStream(sampleRate, codec, inputStream, stream);
                }

            }

            return true;
        } catch (Exception e) {
            // Any failure in setup or encoding is logged and falls through to a false result.
            AppLog.warn("AudioCodec", "encode failure,file:" + srcFile);
            AppLog.warnFromThrowable("AudioCodec", e);
        } finally {
            // Runs on success and on failure alike; stop and release are wrapped separately so
            // that a failed stop still lets release run.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Throwable ignored) {
                    // stopping or releasing a codec in a bad state is ignored
                }
                try {
                    codec.release();
                } catch (Throwable ignored) {
                    // stopping or releasing a codec in a bad state is ignored
                }
            }
        }

        return false;
    }
}
