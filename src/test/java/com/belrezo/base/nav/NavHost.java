package com.belrezo.base.nav;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.util.SpUtils;
import app.util.Utils;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.common.LifecycleRegistrar;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the nav tests share: the app's joins as its Application makes them, the location and the stored values. */
final class NavHost {
    private NavHost() {
    }

    /** Sets the application, the activity stack callbacks and the preferences; clears the given keys. */
    static Application start(String... keys) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        LifecycleRegistrar.registerCallbacks(app);
        while (ActivityStack.getTopActivity() != null) ActivityStack.removeActivity(ActivityStack.getTopActivity()); // left by earlier tests
        SpUtils.INSTANCE.initSharedPreferences();
        await("preferences", SpUtils.INSTANCE::isInitialized);
        for (String key : keys) {
            SpUtils.INSTANCE.remove(key);
            await("cleared " + key, () -> absent(key));
        }
        return app;
    }

    private static boolean absent(String key) {
        try {
            return SpUtils.INSTANCE.getInt(key, 1) == 1 && SpUtils.INSTANCE.getInt(key, 2) == 2;
        } catch (ClassCastException storedAsAnotherType) {
            return false;
        }
    }

    /** Location permission and the system location switch; with both, a GPS fix at lat, lng. */
    static void location(boolean permission, boolean enabled, double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper (its clock moving with real time) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }
}
