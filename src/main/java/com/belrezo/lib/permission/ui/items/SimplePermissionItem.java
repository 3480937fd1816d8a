/*
 * Informational row for a PermissionEnum that always reports GRANT. As a result, bind shows the
 * granted label and attaches the no-op click listener. Clicks on the row therefore never reach
 * onClick2, which is empty anyway.
 */
package com.belrezo.lib.permission.ui.items;

import app.permission.PermissionState;

import com.belrezo.lib.permission.ui.PermissionEnum;

public final class SimplePermissionItem extends PermissionItem {
    private final String description;
    private final String title;

    public SimplePermissionItem(PermissionEnum permissionEnum) {
        this.title = permissionEnum.getTitle();
        this.description = permissionEnum.getDescription();
    }

    @Override
    public PermissionState getStatus() {
        return PermissionState.GRANT;
    }

    @Override
    public void onClick2() {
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
