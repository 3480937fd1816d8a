/*
 * MIUI row that reports the state from MiuiPermissionHelper.checkPopupPermission and, on tap,
 * opens the permission editor, using the Activity held since construction for both calls.
 */
package com.belrezo.lib.permission.ui.items.miui;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.miui.MiuiPermissionHelper;

import com.belrezo.lib.permission.ui.items.PermissionItem;

/** MIUI background pop-up row (AppOps 10021); a tap opens the MIUI permission editor. */
public final class MiuiPopupItem extends PermissionItem {
    private final Activity activity;

    public MiuiPopupItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PermissionState getStatus() {
        return MiuiPermissionHelper.INSTANCE.checkPopupPermission(activity);
    }

    @Override
    public void onClick2() {
        // Passes the same editor code as MiuiLocationItem, so the two MIUI rows make the same call
        // on tap.
        MiuiPermissionHelper.INSTANCE.openPermissionEditor(activity, 0x224);
    }

    @Override
    public String getTitle() {
        return "后台弹出界面";
    }

    @Override
    public String getDescription() {
        return "头盔唤醒时从后台打开应用界面";
    }
}
