package com.belrezo.base.nav;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;


import app.event.EventBusHelper;
import app.message.dataprivacy.DataPrivacyAcceptMessage;
import app.util.SpUtils;
import com.belrezo.base.nav.ui.NavFragment;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.start.Launch;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** What the nav tests share: the stored values, the location, the consent and the main screen's nav tab. */
final class NavHost {
    private NavHost() {
    }

    /** Clears the given keys once the app's preferences are loaded. */
    static Application start(String... keys) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The activity stack is process-wide: screens of earlier tests stay in it.
        while (ActivityStack.getTopActivity() != null) ActivityStack.removeActivity(ActivityStack.getTopActivity());
        ActivityStack.setCurrentActivityRef(new WeakReference<>(null));
        Launch.until("preferences", SpUtils.INSTANCE::isInitialized);
        for (String key : keys) {
            SpUtils.INSTANCE.remove(key);
            Launch.until("cleared " + key, () -> absent(key));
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

    /**
     * The privacy consent as the consent screen posts it, after which NavManager (registered by the
     * Application) starts locating; then the first fix. NavManager does that once per process, and
     * each test is a fresh start of the app: the flag and the fix that earlier tests left are dropped.
     */
    static void consentAndLocate() throws InterruptedException {
        ReflectionHelpers.setStaticField(NavManager.class, "privacyAgreed", false);
        ReflectionHelpers.setStaticField(LocationUtil.class, "lastLocation", null);
        Set<?> registered = ReflectionHelpers.getStaticField(EventBusHelper.class, "registered");
        Launch.until("NavManager registered", () -> registered.contains(NavManager.INSTANCE));
        EventBusHelper.post(new DataPrivacyAcceptMessage(true));
        Launch.until("first fix", () -> LocationUtil.INSTANCE.getLocation() != null);
    }

    /** A screen from the intent the app sent; its controller ends it as Android does once it finishes. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The main screen as the launcher leads to it, on its nav tab. */
    static NavFragment navTab() throws Exception {
        NavFragment tab = Launch.tab(2, NavFragment.class);
        Launch.forgetStarted();
        return tab;
    }
}
