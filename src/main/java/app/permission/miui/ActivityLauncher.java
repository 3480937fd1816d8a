/*
 * Helpers to check and start activities from intents. canResolve asks the application's package
 * manager whether any activity matches an intent. startFirstAvailable walks a list of fallback
 * intents. VivoPermissionHelper uses canResolve to probe for a settings screen and
 * startFirstAvailable to open permission settings through a chain of candidates.
 */
package app.permission.miui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class ActivityLauncher {
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private ActivityLauncher() {
    }

    public final boolean canResolve(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // A null resolveActivity result means no activity matches the intent.
        return Utils.INSTANCE.getApplication().getPackageManager().resolveActivity(intent, PackageManager.GET_META_DATA) != null;
    }

    // Tries the intents in order and stops at the first one that starts without throwing
    public final boolean startFirstAvailable(Activity activity, List<? extends Intent> intents) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(intents, "intents");
        Iterator<? extends Intent> iterator = intents.iterator();

        while (true) {
            Object started;
            if (iterator.hasNext()) {
                started = iterator.next();
                Intent intent = (Intent) started;
                boolean success;

                try {
                    activity.startActivity(intent);
                    success = true;
                } catch (Throwable e) {
                    success = false;
                }

                if (!success) {
                    continue;
                }
            } else {
                started = null;
            }

            // Returns true once an intent has started. It returns false when every intent threw or
            // the list was empty; for example, three intents where the first two throw gives true
            // after the third starts.
            return started != null;
        }
    }
}
