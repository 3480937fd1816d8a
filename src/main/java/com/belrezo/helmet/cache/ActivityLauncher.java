/*
 * Starts an activity from an Activity, building the intent from the target class and the given
 * extras, then applies the enter transition that the DockPosition selects. The full method does
 * the work. The mask overload fills in defaulted arguments and delegates to it. Unless noneExtra
 * is set, the started activity also receives the chosen DockPosition as "enter_animation_extra".
 */
package com.belrezo.helmet.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrezo.helmet.common.AnimationResIds;
import com.belrezo.helmet.common.DockPosition;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * 通过Activity启动其他Activity，并设置进场动画
     */
    public static final void startWithAnimation(
            @NotNull Activity activity,
            @NotNull Class<? extends Activity> clz,
            @NotNull Bundle extras,
            @NotNull DockPosition enterAnimation,
            boolean noneExtra
    ) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$startActivity");
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        Intrinsics.checkParameterIsNotNull(extras, "bundle");
        Intrinsics.checkParameterIsNotNull(enterAnimation, "enterAnimation");
        Intent intent = new Intent(activity, clz);
        intent.putExtras(extras);
        // When noneExtra is true, the DockPosition is not written under enter_animation_extra, so
        // the started activity sees only the bundle contents.
        if (!noneExtra) {
            intent.putExtra("enter_animation_extra", enterAnimation);
        }

        activity.startActivity(intent);

        // NONE yields no resource, so the system's default transition stays in place. Any
        // DockPosition constant not listed here throws.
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

        // This runs after startActivity so the override applies to the transition just requested.
        // It pairs the chosen enter animation with the shared exit animation.
        if (animRes != null) {
            activity.overridePendingTransition(animRes, AnimationResIds.exitAnim);
        }
    }

    // 默认参数入口：mask 中置位的参数取默认值
    public static void startWithAnimation(Activity activity, Class clz, Bundle extras, DockPosition enterAnimation, boolean noneExtra, int mask, Object marker) {
        // Bit 2 sets extras to an empty Bundle, bit 4 sets the animation to NONE and bit 8 sets
        // noneExtra to false. For example, mask 6 replaces both extras and enterAnimation and
        // keeps the passed noneExtra.
        if ((mask & 2) != 0)
        {
            extras = new Bundle();
        }

        if ((mask & 4) != 0)
        {
            enterAnimation = DockPosition.NONE;
        }

        if ((mask & 8) != 0)
        {
            noneExtra = false;
        }

        startWithAnimation(activity, clz, extras, enterAnimation, noneExtra);
    }
}
