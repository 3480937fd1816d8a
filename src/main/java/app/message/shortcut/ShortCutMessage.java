/*
 * Wraps one non-null shortcut info object in an immutable message.
 */
package app.message.shortcut;

import app.model.ShortCutInfo;
import app.voice.message.BaseMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ShortCutMessage extends BaseMessage {
    private final ShortCutInfo shortCutInfo;

    public ShortCutMessage(ShortCutInfo shortCutInfo) {
        // Null throws here, so getShortCutInfo never returns null.
        Intrinsics.checkParameterIsNotNull(shortCutInfo, "shortCutInfo");
        this.shortCutInfo = shortCutInfo;
    }

    public final ShortCutInfo getShortCutInfo() {
        return this.shortCutInfo;
    }

    @Override
    public String toString() {
        // Detail text comes from ShortCutInfo's own toString.
        return "ShortCutMessage(shortCutInfo=" + this.shortCutInfo + ")";
    }
}
