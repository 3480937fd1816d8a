/*
 * Wraps one non-null File, rejecting null in the constructor, and prints that file's path in its
 * toString text.
 */
package app.voice.message.aiui;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class AccFileMessage extends AiuiMessage {
    private final File accFile;

    public AccFileMessage(File acc) {
        Intrinsics.checkParameterIsNotNull(acc, "accFile");
        this.accFile = acc;
    }

    public final File getAccFile() {
        return this.accFile;
    }

    public String toString() {
        return "AIUIAccTtsMessage(accFile=" + this.accFile + ")";
    }
}
