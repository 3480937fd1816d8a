/*
 * Installs a process-wide default uncaught-exception handler and, on uninstall, puts back the
 * handler that was the default before it. Both install and uninstall compare the current default
 * with the one shared UncaughtHandler instance. The handler that install replaced is kept in
 * previousHandler, and UncaughtHandler forwards each crash to it. The static handlingCrash flag is
 * read and set by UncaughtHandler through the static accessors, so a crash is logged at most once
 * while it stays set.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();
    private static final Thread.UncaughtExceptionHandler crashHandler = UncaughtHandler.INSTANCE;
    private static boolean handlingCrash;
    private static Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
        super();
    }

    /**
     * The instance argument is ignored; all three accessors work on the static fields.
     */
    public static final Thread.UncaughtExceptionHandler getPreviousHandler(CrashHandler instance) {
        return previousHandler;
    }

    public static final boolean isHandlingCrash(CrashHandler instance) {
        return handlingCrash;
    }

    public static final void setHandlingCrash(CrashHandler instance, boolean value) {
        handlingCrash = value;
    }

    /**
     * Restores previousHandler only while our handler is still the default, so a handler installed
     * later by other code is left in place. If there was no earlier default, our handler stays
     * installed.
     */
    public final void uninstall() {
        UncaughtExceptionHandlerHolder.noop();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = crashHandler;
        // восстанавливаем прежний обработчик, только если установлен наш
        if (!Intrinsics.areEqual(Thread.getDefaultUncaughtExceptionHandler(), uncaughtExceptionHandler)) {
            return;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = previousHandler;
        if (uncaughtExceptionHandler2 != null) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler2);
        }
    }

    /**
     * Skipping when our handler is already the default keeps previousHandler from being set to
     * crashHandler itself, which would make a crash forward to itself. The saved earlier default
     * may be null.
     */
    public final void install() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (Intrinsics.areEqual(uncaughtExceptionHandler, crashHandler)) {
            return;
        }
        CrashHandler.previousHandler = uncaughtExceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private static final class UncaughtExceptionHandlerHolder {
        static void noop() {
        }
    }
}
