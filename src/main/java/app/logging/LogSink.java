/*
 * Contract for a log destination: log takes an android.util.Log priority, a tag and a message, and
 * release frees whatever the sink holds.
 */
package app.logging;

public abstract interface LogSink {
    public abstract void log(int priority, String tag, String message);

    public abstract void release();
}
