package app.voice.message.aiui;

import com.iflytek.aiui.AIUIConstant;

public final class StatusChangeMessage extends AiuiMessage {
    private final int newStatus;
    private final int oldStatus;

    public StatusChangeMessage(int newStatus, int oldStatus) {
        super();
        this.newStatus = newStatus;
        this.oldStatus = oldStatus;
    }

    /**
     * Only newStatus is checked, and only STATE_READY (2) counts. oldStatus is ignored, so the result
     * does not depend on the transition.
     */
    public final boolean isConnected() {
        return this.newStatus == AIUIConstant.STATE_READY;
    }

    public String toString() {
        return "AIUIStatusChangeMessage(newStatus=" + this.newStatus + ", oldStatus=" + this.oldStatus + ")";
    }

    public static final class Companion {
        private Companion() {
        }
    }
    public static final Companion Companion = new Companion();
}
