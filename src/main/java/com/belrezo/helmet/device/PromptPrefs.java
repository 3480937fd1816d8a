/*
 * Keeps prompt-related settings in two tiers. The connect-check prompt flag, the first-wake-up
 * prompt flag and the last shown update-tips version persist through SpUtils. The current prompt
 * and tips text live only in static fields and start as null in each new process.
 */
package com.belrezo.helmet.device;

import app.util.SpUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PromptPrefs {
    public static final PromptPrefs INSTANCE = new PromptPrefs();

    private static String currentPrompt;
    private static String currentTips;

    private PromptPrefs() {
    }

    public final boolean isDeviceConnectCheckPrompt() {
        // Defaults to true when nothing has been stored; the first-wake-up flag uses the same
        // default.
        return SpUtils.instance.getBoolean("device_connect_check_prompt", true);
    }

    public final String getCurrentPrompt() {
        return currentPrompt;
    }

    public final boolean isFirstWakeUpPrompt() {
        return SpUtils.instance.getBoolean("first_wake_up_prompt", true);
    }

    public final String getShownUpdateTipsVersion() {
        String stringWithDefaults = SpUtils.instance.getString("shown_update_tips_version", "");
        // Maps a null result to an empty string, so callers never receive null.
        return stringWithDefaults == null ? "" : stringWithDefaults;
    }

    public final String getCurrentTips() {
        return currentTips;
    }

    public final void setDeviceConnectCheckPrompt(boolean enabled) {
        SpUtils.instance.putBoolean("device_connect_check_prompt", enabled);
    }

    public final void setCurrentPrompt(String str) {
        currentPrompt = str;
    }

    public final void setFirstWakeUpPrompt(boolean enabled) {
        SpUtils.instance.putBoolean("first_wake_up_prompt", enabled);
    }

    public final void setShownUpdateTipsVersion(String str) {
        Intrinsics.checkParameterIsNotNull(str, "value");
        SpUtils.instance.putString("shown_update_tips_version", str);
    }

    public final void setCurrentTips(String str) {
        currentTips = str;
    }
}
