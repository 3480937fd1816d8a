package app.voice.message.aiui;

import d.s;
import d.y.c.a;
import d.y.d.k;

/**
 * Has no toString of its own, so describe returns WakeUpMessage.
 */
public final class WakeUpMessage extends AiuiMessage {
    private final a<s> onWakeUp;

    public WakeUpMessage(a<s> onWakeUp) {
        k.c(onWakeUp, "onWakeUp");
        this.onWakeUp = onWakeUp;
    }

    public final a<s> getOnWakeUp() {
        return this.onWakeUp;
    }
}
