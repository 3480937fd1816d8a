/*
 * Routes status-bar color and light-mode calls by API level: LollipopStatusBar handles 21 and up,
 * KitKatStatusBar handles 19 and 20, and below 19 both calls do nothing.
 */
package app.device.compat;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarColor(activity, color);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setStatusBarColor(activity, color);
        }
    }

    public static void clearStatusBarLightMode(Activity activity) {
        setStatusBarLightMode(activity, false);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarLightMode(activity, dark);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only a true flag is passed on, so clearStatusBarLightMode has no effect
            // there.
            if (dark) {
                KitKatStatusBar.setStatusBarLightMode(activity);
            }
        }
    }
}
