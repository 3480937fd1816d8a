package app.logging;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogcatSink implements LogSink {
    @Override
    public void log(int priority, String tag, String message) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Only levels 2 to 6 are forwarded. ASSERT (7) and unknown values are dropped silently.
        switch (priority) {
            case 2:
                Log.v(tag, message);
                break;
            case 3:
                Log.d(tag, message);
                break;
            case 4:
                Log.i(tag, message);
                break;
            case 5:
                Log.w(tag, message);
                break;
            case 6:
                Log.e(tag, message);
                break;
        }
    }

    @Override
    public void release() {
    }
}
