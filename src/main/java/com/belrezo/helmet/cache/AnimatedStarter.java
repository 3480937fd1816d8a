/*
 * Starts the activity described by a caller-supplied intent from any Context. It first writes the
 * DockPosition into that intent as enter_animation_extra, so the caller's intent object is
 * changed. The enter transition is applied only when the context is an Activity, because
 * overridePendingTransition exists only there.
 */
package com.belrezo.helmet.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrezo.helmet.common.AnimationResIds;
import com.belrezo.helmet.common.DockPosition;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnimatedStarter {
    private AnimatedStarter() {
    }

    public static final void startWithAnimation(@NotNull Context context, @NotNull Intent intent, @NotNull DockPosition enterAnimation) {
        Intrinsics.checkParameterIsNotNull(context, "$this$startActivityWithAnimation");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(enterAnimation, "enterAnimation");
        intent.putExtra("enter_animation_extra", enterAnimation);
        context.startActivity(intent);
        // A context that is not an Activity still starts the activity, but no custom transition is
        // applied and the system's default one stays.
        if (context instanceof Activity) {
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
            if (animRes != null) {
                int animResId = animRes;
                ((Activity) context).overridePendingTransition(animResId, AnimationResIds.exitAnim);
            }
        }

    }
}
