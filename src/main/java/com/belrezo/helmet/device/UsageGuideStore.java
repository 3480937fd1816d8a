/*
 * Persists the user's current usage-guide step through SpUtils, starting at step_home_usage_guide
 * when nothing has been stored.
 */
package com.belrezo.helmet.device;

import app.util.SpUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UsageGuideStore {
    public static final UsageGuideStore INSTANCE = new UsageGuideStore();

    private UsageGuideStore() {
    }

    public final String getStep() {
        String stringWithDefaults = SpUtils.instance.getString("device_usage_guide_step", "step_home_usage_guide");
        // The same default covers a null result, so getStep never returns null.
        return stringWithDefaults == null ? "step_home_usage_guide" : stringWithDefaults;
    }

    public final void setStep(String str) {
        Intrinsics.checkParameterIsNotNull(str, "value");
        SpUtils.instance.putString("device_usage_guide_step", str);
    }
}
