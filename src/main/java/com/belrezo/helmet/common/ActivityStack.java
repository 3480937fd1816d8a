/*
 * Tracks the app's live activities in creation order and, separately, the one currently in the
 * foreground. LifecycleRegistrar drives it: created activities are appended, destroyed ones are
 * removed, and the foreground reference is set on resume and cleared on pause. As a result
 * getCurrentActivity returns null between a pause and the next resume. Lookups by class compare
 * the exact runtime class, so a subclass does not match its parent.
 */
package com.belrezo.helmet.common;

import android.app.Activity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stack of Activities
 */
public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();

    private static final ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Held weakly so the foreground pointer alone does not keep an activity alive; get() may
     * return null once the activity is collected.
     */
    private static WeakReference<Activity> currentActivityRef;

    private ActivityStack() {
    }

    public static Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public static void setCurrentActivityRef(WeakReference<Activity> weakReference) {
        currentActivityRef = weakReference;
    }

    public static void addActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activities.add(activity);
    }

    /**
     * Removes only the first equal entry if the same activity was added more than once.
     */
    public static void removeActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activities.remove(activity);
    }

    public static Activity getTopActivity() {
        // The last appended entry is the most recently created activity still tracked; the result
        // is null when the list is empty.
        return CollectionsKt.lastOrNull(activities);
    }

    public static int getCount() {
        return activities.size();
    }

    public static <T extends Activity> boolean hasActivity(Class<T> clz) {
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        Iterator<Activity> iterator = activities.iterator();
        Object activity = null;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (Intrinsics.areEqual(((Activity) item).getClass(), clz)) {
                activity = item;
                break;
            }
        }
        return activity != null;
    }

    // Finishes the first tracked activity of the given class, if any.
    public static <T extends Activity> boolean finishActivity(Class<T> clz) {
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        Iterator<Activity> iterator = activities.iterator();
        Object activity = null;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (Intrinsics.areEqual(((Activity) item).getClass(), clz)) {
                activity = item;
                break;
            }
        }
        Activity activity2 = (Activity) activity;
        if (activity2 != null) {
            // finish only requests closing. The entry stays in the list until the destroy callback
            // removes it, so hasActivity can still return true right after.
            activity2.finish();
            return true;
        }
        return false;
    }
}
