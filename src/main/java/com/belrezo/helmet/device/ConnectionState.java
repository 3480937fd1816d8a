/*
 * Process-wide on/off flag that stays true until setEnabled changes it and is reset to true
 * whenever the process restarts.
 */
package com.belrezo.helmet.device;

public final class ConnectionState {
    public static final ConnectionState INSTANCE = new ConnectionState();

    private static boolean enabled = true;

    private ConnectionState() {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
