/*
 * Vivo row that reads its state from VivoPermissionHelper.getLockScreenState and, on tap, opens
 * the same Vivo permission settings as the background-start row; its title and description match
 * the MIUI lock-screen row.
 */
package com.belrezo.lib.permission.ui.items.vivo;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.miui.VivoPermissionHelper;

import com.belrezo.lib.permission.ui.items.PermissionItem;

/** Vivo lock-screen display row, read from the Vivo permission provider. */
public final class VivoLockScreenItem extends PermissionItem {
    private final Activity activity;

    public VivoLockScreenItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PermissionState getStatus() {
        // The state is read through the Activity on each call.
        return VivoPermissionHelper.INSTANCE.getLockScreenState(activity);
    }

    @Override
    public void onClick2() {
        VivoPermissionHelper.INSTANCE.openPermissionSettings(activity);
    }

    @Override
    public String getTitle() {
        return "锁屏显示";
    }

    @Override
    public String getDescription() {
        return "锁屏时继续显示导航信息";
    }
}
