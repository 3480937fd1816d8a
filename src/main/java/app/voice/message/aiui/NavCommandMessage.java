/*
 * Carries one non-null command string plus a consumed flag that starts false.
 */
package app.voice.message.aiui;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NavCommandMessage extends AiuiMessage {
    public static final Companion Companion = new Companion();
    /**
     * The flag is handed out as the AtomicBoolean itself, so any holder can set or compareAndSet
     * it and every other holder of this message sees the change.
     */
    private final AtomicBoolean consumed;
    private final String cmd;

    public NavCommandMessage(String cmd) {
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
        this.cmd = cmd;
        this.consumed = new AtomicBoolean(false);
    }

    public final String getCmd() {
        return this.cmd;
    }

    public final AtomicBoolean getConsumed() {
        return this.consumed;
    }

    public String toString() {
        return "AIUINavCmdMessage(cmd='" + this.cmd + "')";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
