/*
 * Wraps one non-null memo text string in an immutable message.
 */
package app.message.memo;

import app.voice.message.BaseMessage;

import kotlin.jvm.internal.Intrinsics;

public final class MemoMessage extends BaseMessage {
    private final String content;

    public MemoMessage(String content) {
        // A null content throws here, so getContent never yields null and toString never prints it
        // as null.
        Intrinsics.checkParameterIsNotNull(content, "content");
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        return "MemoMessage(content=" + this.content + ")";
    }
}
