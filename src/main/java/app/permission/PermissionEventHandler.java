/*
 * Listens on the event bus for permission-check messages and opens PermissionManagerActivity over
 * the current activity. register must be called before any message can arrive. Messages are
 * delivered on the main thread. When no activity is current, or the permission screen is already
 * on top, the message is dropped.
 */
package app.permission;

import android.app.Activity;

import app.event.EventBusHelper;
import app.message.permission.PermissionCheckMessage;

import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.base.EventRegistrar;
import com.belrezo.helmet.cache.ActivityLauncher;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belrezo.lib.permission.ui.PermissionManagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionEventHandler implements EventRegistrar {
    public static final PermissionEventHandler INSTANCE = new PermissionEventHandler();

    private PermissionEventHandler() {
    }

    @Override
    public void register() {
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgPermissionCheck(PermissionCheckMessage msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Activity activity = ActivityStack.getCurrentActivity();
        if (activity != null) {
            // Skipping here keeps repeated messages from stacking copies of the permission screen.
            if (Intrinsics.areEqual(activity.getClass(), PermissionManagerActivity.class)) {
                return;
            }
            // The screen opens with a bottom-in animation.
            ActivityLauncher.startWithAnimation(activity, PermissionManagerActivity.class, null, DockPosition.BOTTOM_IN, false, 10, null);
        }
    }
}
