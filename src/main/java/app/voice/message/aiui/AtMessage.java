/*
 * Carries an integer status and a non-null text, and renders the status through a static lookup
 * table when printed.
 */
package app.voice.message.aiui;

import android.util.SparseArray;
import kotlin.jvm.internal.Intrinsics;

public final class AtMessage extends AiuiMessage {

    private final int status;
    private final String msg;

    public AtMessage(int status, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        this.status = status;
        this.msg = msg;
    }

    public final String getMsg() {
        return this.msg;
    }

    public String toString() {
        // SparseArray.get returns null for keys never put, so only 1 and 2 get names and any other
        // status prints as status=null.
        String str = statusNames.get(this.status);
        return "AIUIIatMessage(status=" + str + ", msg='" + this.msg + "')";
    }

    public static final class Companion {
        private Companion() {
        }
    }
    public static final Companion Companion = new Companion();
    private static final SparseArray<String> statusNames = new SparseArray();

    static {
        statusNames.put(1, "MESSAGE_FLAME");
        statusNames.put(2, "MESSAGE_SENTENCE");
    }
}
