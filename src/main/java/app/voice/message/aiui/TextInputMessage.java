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
     * Bit 2 of i2 makes the length default to the whole array, so a 12-byte array gives 12.
     * Otherwise nothing here ties dataLength to data.length.
     */
    public /* synthetic */ TextInputMessage(byte[] bArr, int i, int i2, DefaultConstructorMarker gVar) {
        this(bArr, (i2 & 2) != 0 ? bArr.length : i);
    }
}
