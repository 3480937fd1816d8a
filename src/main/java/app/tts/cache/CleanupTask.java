/*
 * Runnable singleton that runs TtsCache's old-file cleanup on the cache executor.
 */
package app.tts.cache;

final class CleanupTask implements Runnable {
   public static final CleanupTask instance = new CleanupTask();

   @Override
   public final void run() {
      TtsCache.instance.cleanup();
   }
}
