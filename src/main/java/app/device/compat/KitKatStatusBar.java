package app.device.compat;

import android.app.Activity;
import android.view.WindowManager;

/** KitKat has no status bar colour: the bar is made translucent over the content. */
final class KitKatStatusBar {
    private KitKatStatusBar() {
    }

    static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    static void setStatusBarLightMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
