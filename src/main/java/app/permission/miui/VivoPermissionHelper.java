/*
 * Queries and opens vivo-specific permission and power-saving screens. Two permissions, starting
 * activities from the background and acting on the lock screen, are read from a vivo content
 * provider row keyed by this app's package name and mapped to PermissionState. The can methods
 * report whether that provider gave a known answer on a vivo device, while the get State methods
 * return the state itself without a brand check. The open methods start settings screens, either
 * falling back through ActivityLauncher or showing a toast when the screen cannot start.
 */
package app.permission.miui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.util.AppLog;
import app.util.ToastUtils;
import app.device.compat.DeviceBrand;
import app.permission.MessageIds;
import app.permission.PermissionState;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class VivoPermissionHelper {
    /**
     * This component is used both to probe for the power-saving screen and to open it.
     */
    private static final ComponentName powerSavingComponent = new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.fuelgauge.PowerRankActivity");
    public static final VivoPermissionHelper INSTANCE = new VivoPermissionHelper();

    private VivoPermissionHelper() {
    }

    /**
     * True only on a vivo device where this component resolves to an activity.
     */
    public final boolean isPowerSavingAvailable() {
        if (DeviceBrand.isVivo()) {
            ActivityLauncher launcher = ActivityLauncher.INSTANCE;
            Intent intent = new Intent();
            intent.setComponent(powerSavingComponent);
            if (launcher.canResolve(intent)) {
                return true;
            }
        }

        return false;
    }

    public final boolean canStartBgActivity(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // True when the row exists with state 0 or 1, meaning the permission is known, whether it
        // is granted or denied.
        return DeviceBrand.isVivo() && queryPermissionState(context, "content://com.vivo.permissionmanager.provider.permission/start_bg_activity") != PermissionState.UNKNOWN;
    }

    public final boolean canControlLockScreen(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return DeviceBrand.isVivo() && queryPermissionState(context, "content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action") != PermissionState.UNKNOWN;
    }

    /**
     * There is no brand check here, so on any device the result is whatever the query yields,
     * which is UNKNOWN when it fails or finds no row.
     */
    public final PermissionState getBgStartState(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.queryPermissionState(context, "content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
    }

    public final PermissionState getLockScreenState(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.queryPermissionState(context, "content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
    }

    // Reads this app's "currentstate" row from the vivo permission provider: 0 means granted, 1 denied
    private final PermissionState queryPermissionState(Context context, String uriText) {
        Uri uri = Uri.parse(uriText);
        String[] whereArgs = new String[]{context.getPackageName()};

        try {
            // The selection limits rows to this app's package. A null cursor skips the block and
            // ends in UNKNOWN.
            Cursor cursor = context.getContentResolver().query(uri, (String[]) null, "pkgname = ?", whereArgs, (String) null);
            if (cursor != null) {
                PermissionState state = PermissionState.UNKNOWN;

                try {
                    if (cursor.moveToFirst()) {
                        // If getInt throws, the inner catch closes the cursor and rethrows, and
                        // the outer catch logs the error.
                        int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                        if (currentState == 0) {
                            state = PermissionState.GRANT;
                        } else if (currentState == 1) {
                            state = PermissionState.DENY;
                        }
                    }

                    if (state == PermissionState.UNKNOWN) {
                        Unit unit = Unit.INSTANCE;
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }

                // Closes the cursor on the normal path before the state is returned.
                CloseableKt.closeFinally(cursor, null);
                return state;
            }
        } catch (Throwable e) {
            // Any failure, including a security exception from the provider, is logged under the
            // tag "vivo-permission" and reported as UNKNOWN.
            AppLog.errorFromThrowable("vivo-permission", e);
        }

        return PermissionState.UNKNOWN;
    }

    public final void openPowerSavingSettings(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent();
        intent.setComponent(powerSavingComponent);
        Throwable failure;

        try {
            context.startActivity(intent);
            failure = null;
        } catch (Throwable e) {
            failure = e;
        }

        // A toast appears only when the screen fails to start; success shows nothing.
        if (failure != null) {
            ToastUtils.showToast(MessageIds.openSettingsFailed);
        }

    }

    /**
     * Builds three candidates in order: vivo's soft-permission detail screen, its purview tab with
     * tab "1", and the standard app-details settings page for this package. ActivityLauncher
     * starts the first candidate that does not throw.
     */
    public final void openPermissionSettings(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        List intents = (List) (new ArrayList());
        Intent softIntent = new Intent();
        softIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        softIntent.setAction("secure.intent.action.softPermissionDetail");
        softIntent.putExtra("packagename", activity.getPackageName());
        intents.add(softIntent);
        Intent purviewIntent = new Intent();
        purviewIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
        purviewIntent.putExtra("packagename", activity.getPackageName());
        purviewIntent.putExtra("tabId", "1");
        intents.add(purviewIntent);
        Intent defaultIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        defaultIntent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
        intents.add(defaultIntent);
        ActivityLauncher.INSTANCE.startFirstAvailable(activity, intents);
    }
}
