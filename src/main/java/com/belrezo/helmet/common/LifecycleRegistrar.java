/*
 * Hooks the lifecycle events of every activity in the application to keep ActivityStack current
 * and to tidy dialogs. Creation appends the activity to ActivityStack. Resume posts a
 * BluetoothConnectMessage and then records the activity as the foreground one, and pause clears
 * that record. Destruction releases the activity from GlobalDialogManager, removes it from the
 * stack and dismisses its PriorityDialogManager dialogs. The started, stopped and save-state
 * callbacks only check their arguments.
 */
package com.belrezo.helmet.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belrezo.helmet.alert.GlobalDialogManager;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;

import app.event.EventBusHelper;
import app.message.bluetooth.BluetoothConnectMessage;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/**
 * Registers lifecycle callbacks for the Application.
 */
public final class LifecycleRegistrar {
    public static final LifecycleRegistrar INSTANCE = new LifecycleRegistrar();
    /**
     * Private, with no assignment besides this initializer, so the resume post always happens.
     */
    private static boolean enabled = true;

    private LifecycleRegistrar() {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Each call registers a new callback object, so calling it twice would add every activity to
     * the stack twice and post two messages per resume; call it once per application.
     */
    public static void registerCallbacks(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                ActivityStack.INSTANCE.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");

                if (LifecycleRegistrar.INSTANCE.getEnabled()) {
                    // Posted before the foreground reference is updated, on every resume,
                    // including a return from another screen of this app.
                    EventBusHelper.post(new BluetoothConnectMessage());
                }
                ActivityStack.INSTANCE.setCurrentActivityRef(new WeakReference<>(activity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                // Clears the reference without checking which activity paused. When switching
                // screens the outgoing activity's pause runs before the incoming activity's
                // resume, which then sets the new one.
                ActivityStack.INSTANCE.setCurrentActivityRef(null);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                Intrinsics.checkParameterIsNotNull(outState, "outState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                GlobalDialogManager.instance.clearActivity(activity);
                ActivityStack.INSTANCE.removeActivity(activity);
                PriorityDialogManager.instance.dismissForActivity(activity);
            }
        });
    }
}
