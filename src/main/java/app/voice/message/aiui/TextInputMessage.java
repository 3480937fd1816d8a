package app.voice.message.aiui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextInputMessage extends AiuiMessage {
    private final byte[] data;
    private final int dataLength;

    public TextInputMessage(byte[] data, int dataLength) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.dataLength = dataLength;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getDataLength() {
        return this.dataLength;
    }

    /**
     * Only the length is printed, never the bytes.
     */
    public String toString() {
        return "AIUITextInputMessage(TextDataLength=" + this.dataLength + ")";
    }

    /**
     * Bit 2 of mask makes the length default to the whole array, so a 12-byte array gives 12.
     * Otherwise nothing here ties dataLength to data.length.
     */
    public /* synthetic */ TextInputMessage(byte[] data, int dataLength, int mask, DefaultConstructorMarker marker) {
        this(data, (mask & 2) != 0 ? data.length : dataLength);
    }
}
