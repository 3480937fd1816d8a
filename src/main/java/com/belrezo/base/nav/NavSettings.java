/*
 * Holds a process-wide enabled flag, which starts false, and a fixed location key string, both
 * kept in static fields behind the singleton.
 */
package com.belrezo.base.nav;

public final class NavSettings {

    public static final NavSettings INSTANCE = new NavSettings();

    private static String locationKey = "locationType";
    private static boolean enabled;

    private NavSettings() {
    }

    public final String getLocationKey() {
        return locationKey;
    }

    public final void setEnabled(boolean enabled) {
        NavSettings.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
