/*
 * Shows whether the app is exempt from battery optimizations and, on click, starts the exemption
 * request through PermissionManager. The result is kept in cachedStatus and re-queried from the
 * system while needsRecheck is set. onClick2 sets the flag before starting the request, so the
 * next bind reads fresh state.
 */
package com.belrezo.lib.permission.ui.items;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.manager.PermissionManager;

import com.belrezo.lib.permission.ui.PermissionEnum;

public final class BatteryOptimizeItem extends PermissionItem {
    /**
     * Holds the last queried result and is DENY until the first query runs.
     */
    private PermissionState cachedStatus = PermissionState.DENY;
    private final Activity activity;
    private final String description;
    private final PermissionEnum permission = PermissionEnum.BATTERY_OPTIMIZE;
    private boolean needsRecheck = true;
    private final String title = this.permission.getTitle();

    public BatteryOptimizeItem(Activity context) {
        this.activity = context;
        this.description = this.permission.getDescription();
    }

    @Override
    public PermissionState getStatus() {
        if (this.needsRecheck) {
            // A true answer from isIgnoringBatteryOptimizations maps to GRANT and anything else to
            // DENY.
            this.cachedStatus = PermissionManager.INSTANCE.isIgnoringBatteryOptimizations(this.activity) ? PermissionState.GRANT : PermissionState.DENY;
        }
        return this.cachedStatus;
    }

    @Override
    public void onClick2() {
        this.needsRecheck = true;
        PermissionManager.INSTANCE.requestIgnoreBatteryOptimizations(this.activity);
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
