/*
 * Sends leveled log calls to a swappable LogSink, prefixing each tag with "AQL_" and most messages
 * with the calling thread's name in brackets. Every log method returns at once while enabled is
 * false, which is the default, so setEnabled(true) must come first. enableFileLogging installs the
 * crash handler and swaps in a FileLogger, and disableFileLogging reverses both and goes back to
 * logcat. Log files are listed from and deleted in the directory that AppDirectories.getLogDir
 * provides. Debug mode is a separate flag stored through SpUtils and has no effect on enabled.
 */
package app.util;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.util.DisplayMetrics;
import android.util.Log;

import app.logging.CrashHandler;
import app.logging.FileLogger;
import app.logging.LogSink;
import app.logging.LogcatSink;

import java.io.File;
import java.util.List;

public final class AppLog {

  public static final AppLog INSTANCE = new AppLog();

  /**
   * Current sink that every write goes to; it starts as logcat and is replaced outright, not
   * wrapped, when file logging is toggled.
   */
  private static LogSink logWriter = new LogcatSink();

  private static String tagPrefix = "AQL_";
  /**
   * Defaults to false, so nothing is logged until setEnabled(true) is called.
   */
  private static boolean enabled;

  private AppLog() {
  }

  public static final void debug(String tag, String msg) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) {
      return;
    }
    logWriter.log(Log.DEBUG, INSTANCE.getTagPrefix() + tag, INSTANCE.formatMessage(msg));
  }

  public static final void error(String tag, String msg) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) {
      return;
    }
    logWriter.log(Log.ERROR, INSTANCE.getTagPrefix() + tag, INSTANCE.formatMessage(msg));
  }

  public static final void errorFromThrowable(String tag, Throwable tr) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(tr, "tr");
    // tr.getMessage() may be null, and string concatenation in errorWithThrowable then writes
    // "null" before the stack trace.
    errorWithThrowable(tag, tr.getMessage(), tr);
  }

  public static final void errorWithThrowable(String tag, String msg, Throwable tr) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) {
      return;
    }
    // Skips formatMessage, so there is no thread-name prefix; the message and the stack trace are
    // separated by a newline.
    String sb = msg + "\n" + Log.getStackTraceString(tr);
    logWriter.log(Log.ERROR, INSTANCE.getTagPrefix() + tag, sb);
  }

  public static final void info(String tag, String msg) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) {
      return;
    }
    logWriter.log(Log.INFO, INSTANCE.getTagPrefix() + tag, INSTANCE.formatMessage(msg));
  }

  /**
   * The callback runs only after the enabled check, so building an expensive message costs nothing
   * while logging is off.
   */
  public static final void infoLazy(String tag, Function0<String> msgCallback) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(msgCallback, "msgCallback");
    if (!enabled) {
      return;
    }
    logWriter.log(Log.INFO, INSTANCE.getTagPrefix() + tag,
        INSTANCE.formatMessage(msgCallback.invoke()));
  }

  public static final void verboseLazy(String tag, Function0<String> msgCallback) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    Intrinsics.checkParameterIsNotNull(msgCallback, "msgCallback");
    if (!enabled) {
      return;
    }
    logWriter.log(Log.VERBOSE, INSTANCE.getTagPrefix() + tag,
        INSTANCE.formatMessage(msgCallback.invoke()));
  }

  private final String getTagPrefix() {
    return tagPrefix;
  }

  /**
   * Example: on thread "main" with msg "start" the result is "[main]start". A null msg is replaced
   * by a fixed placeholder instead of failing.
   */
  private final String formatMessage(String msg) {
    StringBuilder sb = new StringBuilder();
    sb.append('[');
    Thread thread = Thread.currentThread();
    Intrinsics.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
    sb.append(thread.getName());
    sb.append(']');
    sb.append(msg != null ? msg : "User passed in an empty message!");
    return sb.toString();
  }

  public static final void warn(String tag, String msg) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) {
      return;
    }
    logWriter.log(Log.WARN, INSTANCE.getTagPrefix() + tag, INSTANCE.formatMessage(msg));
  }

  public static final void warnWithThrowable(String tag, String msg, Throwable tr) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) {
      return;
    }
    String sb = msg + "\n" + Log.getStackTraceString(tr);
    logWriter.log(Log.WARN, INSTANCE.getTagPrefix() + tag, sb);
  }

  /**
   * Writes only the stack trace, with neither a message nor a thread prefix.
   */
  public static final void warnFromThrowable(String tag, Throwable tr) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    if (!enabled) return;
    LogSink logSink = logWriter;
    String concat = INSTANCE.getTagPrefix() + tag;
    String stackTraceString = Log.getStackTraceString(tr);
    Intrinsics.checkExpressionValueIsNotNull(stackTraceString, "getStackTraceString(tr)");
    logSink.log(Log.WARN, concat, stackTraceString);
  }

  /**
   * Reads a persisted preference that defaults to false; it is independent of the in-memory
   * enabled flag.
   */
  public static final boolean isDebugMode() {
    return SpUtils.INSTANCE.getBoolean("sp_prod_debug_mode", false);
  }

  /**
   * Only regular files with a .log extension count, and a null listFiles result yields an empty
   * list. getLogDir creates the directory, so the exists check normally passes.
   */
  public static final List<File> getLogFiles() {
    File logDir = AppDirectories.INSTANCE.getLogDir();
    if (!logDir.exists()) {
      return CollectionsKt.emptyList();
    }
    File[] listFiles = logDir.listFiles(LogFileFilter.INSTANCE);
    List<File> list;
    if (listFiles != null) {
      list = ArraysKt.toList(listFiles);
      if (list == null) {
        list = CollectionsKt.emptyList();
      }
    } else {
      list = CollectionsKt.emptyList();
    }
    return list;
  }

  public static final boolean isEnabled() {
    return enabled;
  }

  public static final boolean isFileWriterActive() {
    return logWriter instanceof FileLogger;
  }

  /**
   * Deletes every entry in the log directory, not only .log files, and ignores each delete result.
   * Any exception goes to error, which itself writes nothing while logging is disabled.
   */
  public static final void clearLogFiles() {
    try {
      File logDir = AppDirectories.INSTANCE.getLogDir();
      File[] listFiles = logDir.listFiles();
      if (listFiles != null) {
        int length = listFiles.length;
        for (int i = 0; i < length; i++) {
          listFiles[i].delete();
        }
      }
    } catch (Exception e) {
      error("LogUtils", e.getMessage());
    }
  }

  /**
   * Returns true when it switched to file logging and null when a FileLogger was already active,
   * so callers can tell a fresh switch from a no-op. The crash handler is installed before the
   * sink is swapped.
   */
  public static final Boolean enableFileLogging() {
    if (!(logWriter instanceof FileLogger)) {
      CrashHandler.INSTANCE.install();
      logWriter = new FileLogger();
      return true;
    }
    return null;
  }

  /**
   * Runs unconditionally: even when logcat is active, the current sink is released and replaced,
   * and the crash handler is uninstalled.
   */
  public static final void disableFileLogging() {
    CrashHandler.INSTANCE.uninstall();
    logWriter.release();
    logWriter = new LogcatSink();
  }

  /**
   * Every line goes through info, so nothing is written unless enabled. Metrics come from
   * DisplayUtils, whose density may be overridden. The dp values divide pixels by density and
   * truncate, e.g. 1080 px at density 2.75 gives 392.
   */
  public static final void logDeviceInfo() {
    info("DeviceInfo", "SDK_INT:" + android.os.Build.VERSION.SDK_INT);
    info("DeviceInfo", "RELEASE:" + android.os.Build.VERSION.RELEASE);
    info("DeviceInfo", "BRAND:" + android.os.Build.BRAND);
    info("DeviceInfo", "MODEL:" + android.os.Build.MODEL);
    info("DeviceInfo", "MANUFACTURER:" + android.os.Build.MANUFACTURER);
    info("DeviceInfo", "BOARD:" + android.os.Build.BOARD);
    DisplayMetrics displayMetrics = DisplayUtils.INSTANCE.getDisplayMetrics();
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels = displayMetrics.heightPixels;
    float density = displayMetrics.density;
    int densityDpi = displayMetrics.densityDpi;
    info("DeviceInfo", "屏幕宽度（像素）：" + widthPixels);
    info("DeviceInfo", "屏幕高度（像素）：" + heightPixels);
    info("DeviceInfo", "屏幕密度(density)：" + density);
    info("DeviceInfo", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
    info("DeviceInfo", "屏幕宽度（dp）：" + ((int) (widthPixels / density)));
    info("DeviceInfo", "屏幕高度（dp）：" + ((int) (heightPixels / density)));
  }

  public static final void setEnabled(boolean enabled) {
    AppLog.enabled = enabled;
  }

  public static final void setDebugMode(boolean debugMode) {
    SpUtils.INSTANCE.putBoolean("sp_prod_debug_mode", debugMode);
  }
}
