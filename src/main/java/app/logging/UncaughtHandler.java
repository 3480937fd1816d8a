/*
 * Default uncaught-exception handler that CrashHandler installs. On the first crash it logs the
 * thread and throwable and waits briefly while file logging is active. It then hands the crash to
 * the handler that was the default before.
 */
package app.logging;

import app.util.AppLog;

final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public static final UncaughtHandler INSTANCE = new UncaughtHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Throwable e = throwable;
        // The flag is set before logging, so any later uncaught exception returns here without
        // being logged or forwarded.
        if (CrashHandler.isHandlingCrash(CrashHandler.INSTANCE)) {
            return;
        }
        CrashHandler.setHandlingCrash(CrashHandler.INSTANCE, true);
        AppLog.errorWithThrowable("UncaughtExceptionHandler", new StringBuilder()
            .append("thread: ")
            .append(thread)
            .toString(), e);
        // короткая пауза, пока активен файловый логгер
        if (AppLog.INSTANCE.isFileWriterActive()) {
            try {
                // Only 5 ms; an interrupt during the sleep is ignored.
                Thread.sleep(5L);
            } catch (Throwable sleepError) {
            }
        }
        Thread.UncaughtExceptionHandler previousHandler = CrashHandler.getPreviousHandler(CrashHandler.INSTANCE);
        // With no earlier default handler, nothing more is done after logging.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, e);
        }
    }
}
