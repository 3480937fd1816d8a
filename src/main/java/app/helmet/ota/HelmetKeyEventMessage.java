/*
 * Holds one key-code byte and has no getter. toString formats the byte through ByteUtils.byteToHex
 * rather than appending it as a number.
 */
package app.helmet.ota;

import app.android.util.ByteUtils;

public final class HelmetKeyEventMessage extends HelmetMessage
{
    private final byte keyCode;

    public HelmetKeyEventMessage(byte keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HelmetKeyEventMessage(keyCode=");
        builder.append(ByteUtils.byteToHex(this.keyCode));
        builder.append(')');
        return builder.toString();
    }
}
