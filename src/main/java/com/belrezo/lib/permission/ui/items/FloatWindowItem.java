/*
 * Handles the overlay (draw over other apps) permission for an Activity. The status comes from
 * hasOverlayPermission, and a click calls requestOverlayPermission. The result callback follows
 * the same rules as the runtime-permission item. A DENY flagged as don't-ask-again opens
 * permission settings for the FLOAT_WINDOWS permission list. A plain DENY is ignored, and any
 * other state triggers runAction to redraw the row and its group header.
 */
package com.belrezo.lib.permission.ui.items;

import android.app.Activity;

import app.permission.PermissionState;
import app.permission.manager.PermissionManager;
import app.permission.manager.PermissionStatusCallback;

import com.belrezo.lib.permission.ui.PermissionEnum;

public final class FloatWindowItem extends PermissionItem {
    private final Activity activity;
    private final String description;
    private final PermissionEnum permission = PermissionEnum.FLOAT_WINDOWS;
    private final String title = this.permission.getTitle();

    /**
     * Static accessor used by the anonymous callback to reach the private permission field.
     */
    public static final PermissionEnum permissionOf(FloatWindowItem floatWindowItem) {
        return floatWindowItem.permission;
    }

    public FloatWindowItem(Activity context) {
        this.activity = context;
        this.description = this.permission.getDescription();
    }

    @Override
    public PermissionState getStatus() {
        return PermissionManager.INSTANCE.hasOverlayPermission(this.activity) ? PermissionState.GRANT : PermissionState.DENY;
    }

    @Override
    public void onClick2() {
        PermissionManager.INSTANCE.requestOverlayPermission(this.activity, new PermissionStatusCallback() {
            @Override
            public void onResult(PermissionState permissionState, boolean checkDontAskAgain) {
                if (permissionState == PermissionState.DENY) {
                    if (checkDontAskAgain) {
                        PermissionManager.INSTANCE.openPermissionSetting(FloatWindowItem.this.getActivity(), FloatWindowItem.permissionOf(FloatWindowItem.this).getPermissions());
                        return;
                    }
                    return;
                }
                // Reached for any non-DENY result; it refreshes through the action captured by the
                // most recent bind.
                FloatWindowItem.this.runAction();
            }
        });
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public final Activity getActivity() {
        return this.activity;
    }
}
