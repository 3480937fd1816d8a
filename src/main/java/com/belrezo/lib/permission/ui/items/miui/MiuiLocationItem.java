/*
 * Permission row for MIUI devices that gets both its state and its settings screen from
 * MiuiPermissionHelper, using the Activity kept at construction; getStatus asks the helper for
 * checkBackgroundPopupPermission, and onClick2 opens the permission editor.
 */
package com.belrezo.lib.permission.ui.items.miui;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.miui.MiuiPermissionHelper;

import com.belrezo.lib.permission.ui.items.PermissionItem;

/** MIUI show-when-locked row (AppOps 10020); a tap opens the MIUI permission editor. */
public final class MiuiLocationItem extends PermissionItem {
    private final Activity activity;

    public MiuiLocationItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PermissionState getStatus() {
        // No result is cached, so each call asks the helper again.
        return MiuiPermissionHelper.INSTANCE.checkBackgroundPopupPermission(activity);
    }

    @Override
    public void onClick2() {
        MiuiPermissionHelper.INSTANCE.openPermissionEditor(activity, 0x224);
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
