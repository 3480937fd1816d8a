/*
 * Sets the window's navigation-bar color on API 21 and up, where the method exists; older versions
 * do nothing.
 */
package app.device.compat;

import android.os.Build;
import android.view.Window;

public class NavigationBarUtils {

    public static void setNavigationBarColor(Window mWindow, int color) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.setNavigationBarColor(color);
        }
    }
}
