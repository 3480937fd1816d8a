/*
 * Writes one synthesized audio buffer into the TTS cache folder as a .pcm file named by sid,
 * creating missing parent folders and overwriting an existing file of that name. For some modes it
 * then converts that PCM file into a WAV file next to it. The task runs on the cache executor.
 */
package app.tts.cache;

import app.audio.WavConverter;
import app.android.util.FileUtils;

import java.io.File;

import kotlin.io.FilesKt;

final class SaveTask implements Runnable {
   final String sid;
   final byte[] audio;
   final int mode;

   SaveTask(String sid, byte[] audio, int mode) {
      this.sid = sid;
      this.audio = audio;
      this.mode = mode;
   }

   @Override
   public final void run() {
      // Example: sid abc with mode 3 gives abc.pcm and abc.wav, while mode 0 gives only abc.pcm.
      File pcmFile = new File(TtsCache.getCacheDir(TtsCache.instance), this.sid + ".pcm");
      FileUtils.mkParentDirs(pcmFile);
      FilesKt.writeBytes(pcmFile, this.audio);
      // Modes 2 and 3 also get a WAV copy of the PCM data.
      switch (this.mode) {
         case 2:
         case 3:
            File wavFile = new File(TtsCache.getCacheDir(TtsCache.instance), this.sid + ".wav");
            WavConverter.instance.convert(pcmFile, wavFile, true);
            break;
         case 0:
         case 1:
         default:
            return;
      }
   }
}
