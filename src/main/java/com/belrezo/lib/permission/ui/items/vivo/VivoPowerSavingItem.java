/*
 * Vivo row for power-saving settings: getStatus queries nothing and always returns UNKNOWN, while
 * onClick2 hands the held Activity to VivoPermissionHelper to open the power-saving settings.
 */
package com.belrezo.lib.permission.ui.items.vivo;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.miui.VivoPermissionHelper;

import com.belrezo.lib.permission.ui.items.PermissionItem;

/** Vivo/iQOO power-saving row; its state cannot be read, so it stays tappable. */
public final class VivoPowerSavingItem extends PermissionItem {
    private final Activity activity;

    public VivoPowerSavingItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PermissionState getStatus() {
        // A constant is returned, so this row never reports granted or denied, whatever the user
        // chooses.
        return PermissionState.UNKNOWN;
    }

    @Override
    public void onClick2() {
        VivoPermissionHelper.INSTANCE.openPowerSavingSettings(activity);
    }

    @Override
    public String getTitle() {
        return "后台高耗电";
    }

    @Override
    public String getDescription() {
        return "允许应用在后台保持运行";
    }
}
