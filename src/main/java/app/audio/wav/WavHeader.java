/*
 * Builds the 44-byte header of a PCM WAV file from a data length, channel count, sample rate and
 * sample width. buildWav writes the RIFF, fmt and data chunk headers in order into an in-memory
 * stream. Numbers go through the little-endian helpers and the four-letter tags through
 * writeChars. The audio bytes themselves are not included and must follow the returned array.
 */
package app.audio.wav;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

public final class WavHeader {
    public static final Companion Companion = new Companion(null);
    /**
     * Four-character chunk identifiers, filled in the static initializer and written one byte per
     * char.
     */
    private static final char[] fmtTag;
    private static final char[] waveTag;
    private static final char[] dataTag;
    private static final char[] riffTag;

    private final int bitsPerSample;
    private final short channels;
    private final int dataSize;
    private final int sampleRate;

    public WavHeader(int dataSize, short channels, int sampleRate, int bitsPerSample) {
        this.dataSize = dataSize;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }

    // 小端序写入 4 字节
    private final void writeInt(ByteArrayOutputStream stream, int value) {
        // Each byte is shifted to the top and then shifted down to the low 8 bits, so 0x12345678
        // is written as 78 56 34 12.
        try {
            byte[] bytes = new byte[4];
            bytes[3] = (byte) (value >> 24);
            bytes[2] = (byte) (value << 8 >> 24);
            bytes[1] = (byte) (value << 16 >> 24);
            bytes[0] = (byte) (value << 24 >> 24);
            stream.write(bytes);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 小端序写入 2 字节
    private final void writeShort(ByteArrayOutputStream stream, int value) {
        try {
            // Same scheme as writeInt over the low 16 bits only: 1 becomes 01 00, and any higher
            // bits are dropped.
            byte[] bytes = new byte[2];
            bytes[1] = (byte) (value << 16 >> 24);
            bytes[0] = (byte) (value << 24 >> 24);
            stream.write(bytes);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private final void writeChars(ByteArrayOutputStream stream, char[] chars) {
        for (char ch : chars) {
            // write(int) keeps only the low 8 bits, so each tag char, all plain ASCII, becomes one
            // byte.
            stream.write(ch);
        }
    }

    public final byte[] buildWav() {
        // Despite its name this holds bytes per sample frame: 2 channels × 16 bits / 8 = 4. The
        // byte-rate field below multiplies it by the sample rate, so 44100 × 4 = 176400.
        int byteRate = (this.channels * this.bitsPerSample) / 8;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeChars(bos, riffTag);
        // The RIFF size counts everything after these first 8 bytes: 36 header bytes plus the
        // data.
        writeInt(bos, this.dataSize + 36);
        writeChars(bos, waveTag);
        writeChars(bos, fmtTag);
        // The fmt chunk body length, then audio format 1, which the WAV standard defines as
        // uncompressed PCM.
        writeInt(bos, 16);
        writeShort(bos, 1);
        writeShort(bos, this.channels);
        writeInt(bos, this.sampleRate);
        writeInt(bos, this.sampleRate * byteRate);
        writeShort(bos, byteRate);
        writeShort(bos, this.bitsPerSample);
        writeChars(bos, dataTag);
        writeInt(bos, this.dataSize);
        byte[] byteArray = bos.toByteArray();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "bos.toByteArray()");
        return byteArray;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable escape unchanged. The method never returns,
        // and its return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        char[] cArr = new char[]{'R', 'I', 'F', 'F'};
        riffTag = cArr;
        cArr = new char[]{'W', 'A', 'V', 'E'};
        waveTag = cArr;
        cArr = new char[]{'f', 'm', 't', ' '};
        fmtTag = cArr;
        cArr = new char[]{'d', 'a', 't', 'a'};
        dataTag = cArr;
    }
}
