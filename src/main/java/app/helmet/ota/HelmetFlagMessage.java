package app.helmet.ota;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HelmetFlagMessage extends HelmetMessage
{
    private final boolean enabled;

    public HelmetFlagMessage(boolean enabled)
    {
        super();
        this.enabled = enabled;
    }

    // Default-argument bridge: bit 1 of the mask means "enabled" was omitted and defaults to true.
    public HelmetFlagMessage(boolean enabled, int mask, DefaultConstructorMarker marker)
    {
        // Only bit 1 is tested, so (false, 1, null) yields true; other mask bits are ignored.
        this((mask & 1) != 0 ? true : enabled);
    }

    public final boolean isEnabled()
    {
        return this.enabled;
    }
}
