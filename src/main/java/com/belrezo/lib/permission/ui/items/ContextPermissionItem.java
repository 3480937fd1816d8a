/*
 * Wraps any PermissionEnum whose runtime permissions are checked and requested through
 * PermissionManager with the given Context. getStatus reports GRANT when hasPermissions accepts
 * the enum's permission list, and DENY otherwise. A click requests those permissions. The callback
 * then either sends a permanently refused user to the settings screen or, on any non-DENY result,
 * calls runAction so the bound row and its group header refresh.
 */
package com.belrezo.lib.permission.ui.items;

import android.content.Context;

import app.permission.PermissionState;
import app.permission.manager.PermissionManager;
import app.permission.manager.PermissionStatusCallback;

import com.belrezo.lib.permission.ui.PermissionEnum;

public final class ContextPermissionItem extends PermissionItem {
    private final Context context;
    private final String description;
    private final PermissionEnum permission;
    private final String title;

    /**
     * Static accessor that lets the anonymous callback read the private permission field.
     */
    public static final PermissionEnum permissionOf(ContextPermissionItem contextPermissionItem) {
        return contextPermissionItem.permission;
    }

    public ContextPermissionItem(Context context, PermissionEnum permissionEnum) {
        this.context = context;
        this.permission = permissionEnum;
        this.title = permissionEnum.getTitle();
        this.description = permissionEnum.getDescription();
    }

    @Override
    public PermissionState getStatus() {
        return PermissionManager.INSTANCE.hasPermissions(this.context, this.permission.getPermissions()) ? PermissionState.GRANT : PermissionState.DENY;
    }

    @Override
    public void onClick2() {
        PermissionManager.INSTANCE.requestPermission(this.context, this.permission.getPermissions(), new PermissionStatusCallback() {
            @Override
            public void onResult(PermissionState permissionState, boolean checkDontAskAgain) {
                // Example: DENY with checkDontAskAgain true opens the settings page for this
                // enum's permissions. DENY with false returns without doing anything, so the row
                // keeps showing DENY.
                if (permissionState == PermissionState.DENY) {
                    if (checkDontAskAgain) {
                        PermissionManager.INSTANCE.openPermissionSetting(ContextPermissionItem.this.getContext(), ContextPermissionItem.permissionOf(ContextPermissionItem.this).getPermissions());
                        return;
                    }
                    return;
                }
                // Any state other than DENY ends here. runAction invokes the refresh installed by
                // the last bind, or the no-op action if the item was never bound.
                ContextPermissionItem.this.runAction();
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

    public final Context getContext() {
        return this.context;
    }
}
