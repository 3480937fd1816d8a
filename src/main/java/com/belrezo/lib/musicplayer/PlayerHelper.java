/*
 * Static helpers for the player that build an intent for a fixed action limited to the app's own
 * package, and compare the device's API level with Lollipop, Marshmallow and Oreo.
 */
package com.belrezo.lib.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerHelper {
    public static final PlayerHelper INSTANCE = new PlayerHelper();

    private PlayerHelper() {
    }

    public static final Intent createHomeIntent(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent("helmet.notify.player.homepage");
        // Setting the package means only components inside this app can receive the intent.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static final boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static final boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static final boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
