/*
 * Singleton zero-argument function handed to LazyKt.lazy in PrivacyActivity. Because of this, the
 * settings read happens on first access to the lazy value, not when the activity is built.
 */
package com.belrezo.helmet.activity;

import com.belrezo.helmet.device.DeviceSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the lazily read agreed flag, taken from DeviceSettings.isPrivacyAccepted.
 */
final class PrivacyAgreedProvider extends Lambda implements Function0 {
    public static final PrivacyAgreedProvider INSTANCE = new PrivacyAgreedProvider();

    PrivacyAgreedProvider() {
        super(0);
    }

    public final boolean readAgreedFlag() {
        return DeviceSettings.INSTANCE.isPrivacyAccepted();
    }

    @Override
    public Object invoke() {
        // The flag is boxed because Function0.invoke returns Object. PrivacyActivity unboxes it
        // again.
        return Boolean.valueOf(readAgreedFlag());
    }
}
