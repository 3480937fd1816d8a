/*
 * Factory that kotlin's lazy calls only once, to build the TTS cache executor on first use. With a
 * core size of zero, an unbounded queue and a maximum of one, at most one worker thread exists,
 * and tasks run one after another in the order they were submitted.
 */
package app.tts.cache;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExecutorHolder extends Lambda<ThreadPoolExecutor> implements Function0<ThreadPoolExecutor> {
   public static final ExecutorHolder INSTANCE = new ExecutorHolder();

   ExecutorHolder() {
      super(0);
   }

   // Single worker thread that ends after one idle minute.
   @Override
   public final ThreadPoolExecutor invoke() {
      return new ThreadPoolExecutor(0, 1, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
   }
}
