/*
 * Converts a raw PCM file into a WAV file by writing a 44-byte header built from the PCM length,
 * then streaming the PCM bytes after it. The single shared instance holds no state. convert
 * reports success as a boolean and logs the outcome.
 */
package app.audio;

import app.android.util.FileUtils;
import app.audio.wav.WavHeader;
import app.util.AppLog;

import kotlin.io.ByteStreamsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class WavConverter {

    public static final WavConverter instance = new WavConverter();

    private WavConverter() {
    }

    public boolean convert(File pcmFile, File wavFile, boolean deleteSource) {

        if (!pcmFile.exists())
            return false;

        long pcmLength = pcmFile.length();

        WavHeader header = new WavHeader((int) pcmLength, (short) 2, 8000, 16);
        byte[] wavHeader = header.buildWav();
        // A header of any other size aborts before the destination file is touched.
        if (wavHeader.length != 44)
            return false;

        wavFile.delete();
        FileUtils.mkParentDirs(wavFile);

        // Every failure from opening, writing or copying is caught here and turned into a false
        // result instead of propagating.
        Throwable error = null;
        try (FileOutputStream stream = new FileOutputStream(wavFile)) {
            stream.write(wavHeader);
            try (FileInputStream inputStream = new FileInputStream(pcmFile)) {
                // 8192 is Kotlin's default copy buffer size
                ByteStreamsKt.copyTo(inputStream, stream, 8192);
            }
        } catch (Throwable throwable) {
            error = throwable;
        }
        if (error != null)
            AppLog.warnWithThrowable("AudioCodec", "convert failure:" + pcmFile, error);

        if (error == null) {
            AppLog.info("AudioCodec", "convert success dest file:" + wavFile);
            // The source is removed only after the whole copy has succeeded.
            if (deleteSource)
                pcmFile.delete();
        }

        return error == null;
    }
}
