/*
 * Presents the background-run permission as a list row whose state is always reported as UNKNOWN.
 * Because bind makes UNKNOWN rows clickable, the row stays tappable whatever the real state is. A
 * click asks the MIUI helper about background popups and shows a hint toast unless the answer is
 * GRANT. It does not call runAction, so the row is not redrawn afterwards.
 */
package com.belrezo.lib.permission.ui.items;

import android.app.Activity;

import app.util.ToastUtils;
import app.permission.MessageIds;
import app.permission.PermissionState;
import app.permission.miui.MiuiPermissionHelper;

import com.belrezo.lib.permission.ui.PermissionEnum;

public final class BackgroundRunItem extends PermissionItem {
    private final Activity activity;
    private final String description;
    private final PermissionEnum permission = PermissionEnum.BACKGROUND_RUN;
    private final String title = this.permission.getTitle();

    public BackgroundRunItem(Activity context) {
        this.activity = context;
        this.description = this.permission.getDescription();
    }

    @Override
    public PermissionState getStatus() {
        // UNKNOWN is returned without any query, so the label never turns green or red for this
        // item.
        return PermissionState.UNKNOWN;
    }

    @Override
    public void onClick2() {
        if (MiuiPermissionHelper.INSTANCE.checkBackgroundPopupPermission(this.activity) != PermissionState.GRANT) {
            ToastUtils.showToast(MessageIds.backgroundRunHint);
        }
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
