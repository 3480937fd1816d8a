/*
 * Keeps a debug-only disk copy of synthesized audio, keyed by sid, in a ttsCache folder under the
 * log directory. save queues a SaveTask on a lazily created single-thread executor. On its first
 * call save also queues a CleanupTask, so writing and pruning run off the caller's thread, one at
 * a time, in submission order.
 */
package app.tts.cache;

import app.util.AppDirectories;
import app.util.Utils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TtsCache {
   public static final TtsCache instance = new TtsCache();
   private static final File cacheDir;
   private static boolean firstRun = true;
   private static final Lazy executor = LazyKt.lazy(ExecutorHolder.INSTANCE);

   static {
      cacheDir = new File(AppDirectories.INSTANCE.getLogDir(), "ttsCache");
   }

   private TtsCache() {
   }

   private final ThreadPoolExecutor getExecutor() {
      return (ThreadPoolExecutor)executor.getValue();
   }

   // Deletes cached files older than seven days.
   public final void cleanup() {
      File[] files = cacheDir.listFiles();
      // listFiles gives null when the folder does not exist yet, for example before any save, and
      // then nothing is deleted.
      if(files != null) {
         int count = files.length;

         for(int index = 0; index < count; ++index) {
            File file = files[index];
            // The cutoff is recomputed for each file: a file last changed eight days ago is
            // deleted, one changed six days ago stays. Delete results are ignored.
            if(file.lastModified() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L)) {
               file.delete();
            }
         }
      }

   }

   public final void save(String sid, int mode, byte[] audio) {
      Intrinsics.checkParameterIsNotNull(sid, "sid");
      Intrinsics.checkParameterIsNotNull(audio, "audio");
      // Release builds return here before the executor is ever created.
      if(!Utils.INSTANCE.isDebug()) {
         return;
      }

      ThreadPoolExecutor executor = this.getExecutor();
      SaveTask task = new SaveTask(sid, audio, mode);
      executor.execute(task);
      // The first save also schedules a cleanup of old files.
      if(firstRun) {
         // Cleared before queuing so that later saves never queue cleanup again; the cleanup runs
         // after the first save, whose new file is too recent to delete.
         firstRun = false;
         executor = this.getExecutor();
         executor.execute(CleanupTask.instance);
      }

   }

   /**
    * Static accessor used by SaveTask; the argument is not used.
    */
   public static final File getCacheDir(TtsCache cache) {
      return cacheDir;
   }
}
