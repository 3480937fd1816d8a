/*
 * Forwards each call to logcat through android.util.Log, picking the Log method from the priority;
 * it holds no state.
 */
package app.logging;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogcatSink implements LogSink {
    @Override
    public void log(int priority, String tag, String message) {
        // A null tag or message throws here, before anything is logged.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Only VERBOSE to ERROR are forwarded. ASSERT and unknown values are dropped silently.
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
        }
    }

    /**
     * Nothing is held, so this does nothing and the sink can still log afterwards.
     */
    @Override
    public void release() {
    }
}
