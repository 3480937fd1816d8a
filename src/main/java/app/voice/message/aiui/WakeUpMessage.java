/*
 * Holds a non-null callback without calling it; with no toString override it prints as
 * WakeUpMessage.
 */
package app.voice.message.aiui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WakeUpMessage extends AiuiMessage {
    private final Function0<Unit> onWakeUp;

    public WakeUpMessage(Function0<Unit> onWakeUp) {
        Intrinsics.checkParameterIsNotNull(onWakeUp, "onWakeUp");
        this.onWakeUp = onWakeUp;
    }

    public final Function0<Unit> getOnWakeUp() {
        return this.onWakeUp;
    }
}
