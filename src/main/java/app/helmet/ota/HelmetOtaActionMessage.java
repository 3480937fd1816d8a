/*
 * Carries an integer action code and an optional File, both final and set through the two-argument
 * constructor. The default-argument constructor forwards to it and nulls otaFile when the mask has
 * bit value 2. toString prints both values.
 */
package app.helmet.ota;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

public final class HelmetOtaActionMessage extends HelmetMessage
{
    /**
     * Companion has only constructors, so this static instance exposes no behaviour.
     */
    public static final HelmetOtaActionMessage.Companion Companion = new HelmetOtaActionMessage.Companion((DefaultConstructorMarker) null);
    private final File otaFile;
    private final int action;

    public HelmetOtaActionMessage(int action, File otaFile)
    {
        this.action = action;
        this.otaFile = otaFile;
    }

    // Default-argument bridge: bit 2 of the mask means "otaFile" was omitted.
    public HelmetOtaActionMessage(int action, File otaFile, int mask, DefaultConstructorMarker marker)
    {
        // Example: action 1 with mask 2 yields a null otaFile, while mask 0 keeps the given file.
        this(action, (mask & 2) != 0 ? null : otaFile);
    }

    public final int getAction()
    {
        return this.action;
    }

    public final File getOtaFile()
    {
        return this.otaFile;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HelmetOtaActionMessage(action=");
        builder.append(action);
        builder.append(", otaFile=");
        // A null file appends the text null.
        builder.append(otaFile);
        builder.append(')');
        return builder.toString();
    }

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }
    }
}
