/*
 * Wraps one byte for a DSP order. There is no getter, so only toString exposes the byte, which it
 * prints as a signed decimal.
 */
package app.helmet.ota;

public final class HelmetDspOrderMessage extends HelmetMessage
{
    private final byte data;

    public HelmetDspOrderMessage(byte data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("HelmetDspOrderMessage(data=");
        builder.append(data);
        builder.append(')');
        return builder.toString();
    }
}
