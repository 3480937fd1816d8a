/*
 * Writes the DockPosition into the intent as enter_animation_extra, hands the intent to a result
 * callback, then applies the matching enter transition on the given activity. The callback's
 * onResult runs before the override, so whatever it does with the intent happens first. The
 * activity argument is used only for the transition.
 */
package com.belrezo.helmet.cache;

import android.app.Activity;
import android.content.Intent;

import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback;
import com.belrezo.helmet.common.AnimationResIds;
import com.belrezo.helmet.common.DockPosition;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LaunchAnimationHelper {
    private LaunchAnimationHelper() {
    }

    public static final void launchWithAnimation(@NotNull AbstractResultCallback<Intent> callback, @NotNull Activity activity, @NotNull Intent intent, @NotNull DockPosition enterAnimation) {
        Intrinsics.checkParameterIsNotNull(callback, "$this$launchActivityWithAnimation");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(enterAnimation, "enterAnimation");
        intent.putExtra("enter_animation_extra", enterAnimation);

        callback.onResult(intent);

        Integer animRes;
        switch (enterAnimation) {
            case RIGHT_IN:
                animRes = AnimationResIds.rightIn;
                break;
            case BOTTOM_IN:
                animRes = AnimationResIds.bottomIn;
                break;
            case NONE:
                animRes = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // NONE leaves the current transition untouched.
        if (animRes != null) {
            activity.overridePendingTransition(animRes, AnimationResIds.exitAnim);
        }
    }
}
