/*
 * Zero-argument Kotlin function that reports channel mode by asking DeviceSettings whether the
 * hardware is not base hardware; its one shared instance backs a lazy value.
 */
package com.belrezo.helmet.login.ui;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChannelModeCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ChannelModeCheck INSTANCE = new ChannelModeCheck();

    ChannelModeCheck() {
        super(0);
    }

    public final boolean isAvailable() {
        return DeviceSettings.INSTANCE.isNotBaseHardware();
    }

    @Override
    public Boolean invoke() {
        return isAvailable();
    }
}
