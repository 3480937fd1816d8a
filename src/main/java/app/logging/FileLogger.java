/*
 * Writes log lines to a daily file on a dedicated background thread. log() only joins tag and
 * message and posts them, with the priority as the message's what, to a WriterHandler. That
 * handler is created lazily on the looper of loggerThread, which the constructor starts.
 * handleMessage then adds a timestamp, the process id and a level name, and prints the line.
 * release drops queued messages, closes the writer and stops the thread.
 */
package app.logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.util.AppDirectories;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Файловый LogSink.
 *
 * Запись идёт на отдельном HandlerThread: вызывающий поток только кладёт сообщение в handler.
 */
public final class FileLogger implements LogSink {

    public static final Companion Companion = new Companion();
    /**
     * Platform line separator, used both to detect multi-line messages and to write their
     * continuation lines.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Started in the constructor; HandlerThread.getLooper returns null for a thread that was never
     * started, so the lazy writer relies on that start.
     */
    private final HandlerThread loggerThread = new HandlerThread("HelmetFileLoggerThread");
    /**
     * The handler and its file are created on the first log or release call, not in the
     * constructor; the default Kotlin lazy is synchronized, so concurrent first calls still build
     * one handler.
     */
    private final Lazy writer = LazyKt.lazy(new Function0<WriterHandler>() {
        @Override
        public final WriterHandler invoke() {
            return new WriterHandler(FileLogger.this.loggerThread.getLooper());
        }
    });

    public FileLogger() {
        this.loggerThread.start();
    }

    /**
     * A null tag or message throws before anything is queued. Example: tag "Net", message "ok"
     * posts "Net:ok" with what set to the priority.
     */
    @Override
    public void log(int priority, String tag, String message) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");
        WriterHandler handler = getWriter();
        handler.sendMessage(handler.obtainMessage(priority, new StringBuilder()
            .append(tag)
            .append(':')
            .append(message)
            .toString()));
    }

    /**
     * Goes through getWriter, so calling it before any log still creates the handler and opens the
     * file before closing it. Any error is swallowed.
     */
    @Override
    public void release() {
        try {
            // Messages still queued are discarded, not written, and this runs before the writer is
            // closed.
            getWriter().removeCallbacksAndMessages(null);
            getWriter().close();
            this.loggerThread.quitSafely();
        } catch (Throwable e) {
        }
    }

    private final WriterHandler getWriter() {
        return (WriterHandler) this.writer.getValue();
    }

    /**
     * The Date and SimpleDateFormat fields are reused for every line and are not thread-safe; in
     * the shown code they are used from handleMessage on the looper's thread.
     */
    public static final class WriterHandler extends Handler {
        /**
         * Start of the whole second that lastTimePrefix describes; starts at 0, so the first
         * formatTime call always builds a prefix.
         */
        private long lastTimeMillis;
        /**
         * Date and time text for that second; empty until formatTime first builds it.
         */
        private String lastTimePrefix;
        private final Date date = new Date();
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        /**
         * Process id text, computed once by PidProvider when the first line is written.
         */
        private final Lazy pid = LazyKt.lazy(PidProvider.INSTANCE);
        /**
         * Auto-flushes when it writes to the file, so each println reaches the file; the
         * System.out fallback has no auto-flush.
         */
        private final PrintWriter writer;

        public WriterHandler(Looper looper) {
            super(looper);
            // The file name is fixed once, from the date when the handler is built, as
            // logcat_yyyy_MM_dd.log in the log directory.
            String fileDate = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date());
            File logFile = new File(new StringBuilder()
                .append(AppDirectories.INSTANCE.getLogDir().getAbsolutePath())
                .append(File.separator)
                .append("logcat_")
                .append(fileDate)
                .append(".log")
                .toString());
            File parent = logFile.getParentFile();
            if (parent != null) {
                // The result of mkdirs is ignored; if the file still cannot be opened, the stream
                // constructor below fails and the fallback is used.
                parent.mkdirs();
            }
            PrintWriter fileWriter;
            try {
                // Opened in append mode, so later runs on the same day add to the same file.
                fileWriter = new PrintWriter(new FileOutputStream(logFile, true), true);
            } catch (Throwable e) {
                fileWriter = null;
            }
            // если файл открыть не удалось, пишем в System.out
            this.writer = fileWriter == null ? new PrintWriter(System.out) : fileWriter;
            this.lastTimePrefix = "";
        }

        private final String getPid() {
            return (String) this.pid.getValue();
        }

        /**
         * Maps the android.util.Log priority constants to their names; any other value gives
         * UNKNOWN.
         */
        private final String levelName(int priority) {
            switch (priority) {
                case Log.VERBOSE:
                    return "VERBOSE";
                case Log.DEBUG:
                    return "DEBUG";
                case Log.INFO:
                    return "INFO";
                case Log.WARN:
                    return "WARN";
                case Log.ERROR:
                    return "ERROR";
                case Log.ASSERT:
                    return "ASSERT";
                default:
                    return "UNKNOWN";
            }
        }

        /**
         * Returns the prefix plus a three-digit millisecond part. Because lastTimeMillis is
         * aligned to a whole second, any delta under 1000 is the millisecond within that same
         * second. Example: with lastTimeMillis 5000, a time of 5042 gives delta 42 and ".042"
         * after the old prefix. A time of 6007 gives delta 1007, rebuilds the prefix, and appends
         * ".007", and lastTimeMillis becomes 6000.
         */
        public final String formatTime(long timeMillis) {
            String millis;
            String millis2;
            StringBuilder stringBuilder;
            StringBuilder stringBuilder2;
            long delta = timeMillis - this.lastTimeMillis;
            // префикс с датой пересчитывается раз в секунду, иначе дописываются только миллисекунды
            if (delta >= 1000) {
                this.date.setTime(timeMillis);
                long millisPart = timeMillis % ((long) 1000);
                // Pads to three digits: 7 becomes ".007", 42 becomes ".042", 123 stays ".123".
                if (millisPart >= 100) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append('.');
                    millis2 = stringBuilder.append(millisPart).toString();
                } else if (millisPart >= 10) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append('.');
                    stringBuilder.append('0');
                    millis2 = stringBuilder.append(millisPart).toString();
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append('.');
                    stringBuilder.append('0');
                    stringBuilder.append('0');
                    millis2 = stringBuilder.append(millisPart).toString();
                }
                millis = millis2;
                String format = this.dateFormat.format(this.date);
                Intrinsics.checkExpressionValueIsNotNull(format, "dateFormat.format(date)");
                this.lastTimePrefix = format;
                // Aligning to the start of the second keeps later deltas equal to the millisecond
                // part for the rest of that second.
                this.lastTimeMillis = timeMillis - millisPart;
                return new StringBuilder()
                    .append(this.lastTimePrefix)
                    .append(millis)
                    .toString();
            } else if (delta >= 100) {
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append('.');
                millis2 = stringBuilder2.append(delta).toString();
            } else if (delta >= 10) {
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append('.');
                stringBuilder2.append('0');
                millis2 = stringBuilder2.append(delta).toString();
            } else {
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append('.');
                stringBuilder2.append('0');
                stringBuilder2.append('0');
                millis2 = stringBuilder2.append(delta).toString();
            }
            millis = millis2;
            return new StringBuilder()
                .append(this.lastTimePrefix)
                .append(millis)
                .toString();
        }

        /**
         * Flush and close errors are swallowed, so release never fails here.
         */
        public final void close() {
            try {
                this.writer.flush();
                this.writer.close();
            } catch (Throwable e) {
            }
        }

        /**
         * A null or non-String obj is ignored. Any error while formatting or writing is swallowed,
         * so a failed line is lost without stopping the logger thread.
         */
        @Override
        public void handleMessage(Message msgData) {
            Intrinsics.checkParameterIsNotNull(msgData, "msg");
            Object msgObject = msgData.obj;
            if (!(msgObject instanceof String)) {
                msgObject = null;
            }
            String message = (String) msgObject;
            if (message != null) {
                try {
                    String str = FileLogger.NEW_LINE;
                    Intrinsics.checkExpressionValueIsNotNull(str, "NEW_LINE");
                    // строки продолжения сдвигаются табуляцией
                    if (StringsKt.contains(message, str, false)) {
                        str = FileLogger.NEW_LINE;
                        Intrinsics.checkExpressionValueIsNotNull(str, "NEW_LINE");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(NEW_LINE);
                        stringBuilder.append('\t');
                        stringBuilder.append('\t');
                        stringBuilder.append('\t');
                        message = StringsKt.replace(message, str, stringBuilder.toString(), false);
                    }
                    // Layout: date time with milliseconds, two spaces, pid/LEVEL/tag:message.
                    String line = new StringBuilder()
                        .append(formatTime(System.currentTimeMillis()))
                        .append("  ")
                        .append(getPid())
                        .append('/')
                        .append(levelName(msgData.what))
                        .append('/')
                        .append(message)
                        .toString();
                    this.writer.println(line);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
