/*
 * Starts an activity from a Fragment with the given class and extras, always adding the
 * DockPosition as enter_animation_extra. It then applies the matching enter transition on the host
 * activity. The mask overload fills in defaulted arguments and delegates to the full method.
 */
package com.belrezo.helmet.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrezo.helmet.common.AnimationResIds;
import com.belrezo.helmet.common.DockPosition;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FragmentLauncher {
    private FragmentLauncher() {
    }

    public static final void startFromFragment(
            @NotNull Fragment fragment,
            @NotNull Class<? extends Activity> clz,
            @NotNull Bundle extras,
            @NotNull DockPosition enterAnimation
    ) {
        Intrinsics.checkParameterIsNotNull(fragment, "$this$startActivity");
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        Intrinsics.checkParameterIsNotNull(extras, "bundle");
        Intrinsics.checkParameterIsNotNull(enterAnimation, "enterAnimation");

        Activity activity = fragment.getActivity();
        // If the fragment has no host activity, the call does nothing: no intent is built and no
        // error is raised.
        if (activity != null) {

            // The resource is chosen before launching, so a DockPosition not listed here throws
            // before any activity starts.
            final Integer animRes;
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
            Intent intent = new Intent(activity, clz);
            intent.putExtras(extras);
            intent.putExtra("enter_animation_extra", enterAnimation);

            // The launch goes through the fragment. The override must go to the host activity,
            // because Fragment has no overridePendingTransition.
            fragment.startActivity(intent);

            if (animRes != null) {
                activity.overridePendingTransition(animRes, AnimationResIds.exitAnim);
            }
        }
    }

    // 默认参数入口：mask 中置位的参数取默认值
    public static void startFromFragment(Fragment fragment, Class clz, Bundle extras, DockPosition enterAnimation, int mask, Object marker) {
        // Bit 2 sets extras to an empty Bundle and bit 4 sets the animation to NONE. For example,
        // mask 4 keeps the given extras and starts without a custom transition.
        if ((mask & 2) != 0)
            extras = new Bundle();

        if ((mask & 4) != 0)
            enterAnimation = DockPosition.NONE;

        startFromFragment(fragment, clz, extras, enterAnimation);
    }
}
