/*
 * Routes chunked PCM speech audio to one shared AudioPlayer, which is created when this class is
 * first loaded. The dts value decides which player steps are called. Every step is queued on the
 * player's own thread, so the steps run in the order they are called here.
 */
package app.audio.player;

import app.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCodec {
   public static final AudioCodec instance = new AudioCodec();
   private static final AudioPlayer player = new AudioPlayer();

   private AudioCodec() {
   }

   public final void cancel() {
      player.cancel();
   }

   public final boolean isPlaying() {
      return player.isPlaying();
   }

   // dts 0 starts a stream, 1 continues it, 2 ends it, 3 is a whole stream in one chunk.
   public final void play(int dts, byte[] audio) {
      String tag = "AudioCodec";
      AudioPlayer target = null;
      Intrinsics.checkParameterIsNotNull(audio, "audio");
      AppLog.info(tag, "dts:" + dts + ";audiosize=" + audio.length);
      switch (dts) {
         case 0:
            target = player;
            // cancel also drops any steps still queued from an earlier stream before playback
            // restarts.
            target.cancel();
            target.play();
            target.writeData(audio);
            return;
         case 1:
            player.writeData(audio);
            return;
         case 2:
            target = player;
            break;
         case 3:
            target = player;
            target.cancel();
            target.play();
            break;
         default:
            // Any other dts value is only logged and otherwise ignored.
            return;
      }

      // Reached only by dts 2 and 3: the last chunk is queued, then complete stops the track after
      // the data already written.
      target.writeData(audio);
      target.complete();
   }

   public final void setCallback(PlaybackCallback callback) {
      player.setCallback(callback);
   }
}
