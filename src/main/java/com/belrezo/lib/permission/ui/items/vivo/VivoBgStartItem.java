/*
 * Vivo row whose state comes from VivoPermissionHelper.getBgStartState and whose tap opens the
 * Vivo permission settings through the held Activity; title and description are fixed strings.
 */
package com.belrezo.lib.permission.ui.items.vivo;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.miui.VivoPermissionHelper;

import com.belrezo.lib.permission.ui.items.PermissionItem;

/** Vivo background-start row, read from the Vivo permission provider. */
public final class VivoBgStartItem extends PermissionItem {
    private final Activity activity;

    public VivoBgStartItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PermissionState getStatus() {
        // Asked of the helper on every call, with no cached result.
        return VivoPermissionHelper.INSTANCE.getBgStartState(activity);
    }

    @Override
    public void onClick2() {
        VivoPermissionHelper.INSTANCE.openPermissionSettings(activity);
    }

    @Override
    public String getTitle() {
        return "后台启动";
    }

    @Override
    public String getDescription() {
        return "头盔唤醒时从后台打开应用界面";
    }
}
