package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import app.model.PoiItem;
import app.util.SpUtils;
import com.belrezo.base.nav.address.CommonAddressStore;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.AMapRest;

/** The rules the jobs rest on: the common-address store, the drive strategy code and the distance call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavRulesTest {
    private static final CommonAddressStore ADDRESSES = CommonAddressStore.INSTANCE;

    @Test
    public void addressStoreReadsUnsetAndBrokenValuesAsNone() throws Exception {
        NavHost.start(ADDRESSES.getHomeKey(), ADDRESSES.getCompanyKey());
        assertNull(ADDRESSES.getHomeAddress());
        SpUtils.INSTANCE.putString(ADDRESSES.getCompanyKey(), "39.9@@east@@Office");
        NavHost.await("written", () -> !SpUtils.INSTANCE.getString(ADDRESSES.getCompanyKey(), "").isEmpty());
        assertNull(ADDRESSES.getCompanyAddress());
    }

    @Test
    public void driveStrategyCodeFollowsTheStoredChoice() throws Exception {
        NavHost.start("nav_transportation_setting", "nav_drive_strategy_setting", "nav_drive_strategy_congestion_setting");
        NavHost.location(true, true, 39.908692, 116.397477);
        SpUtils.INSTANCE.putString("nav_transportation_setting", "drive_transportation_setting");
        NavHost.await("drive", () -> NavSettingsStore.INSTANCE.getTransportationSetting().startsWith("drive"));
        ActivityController<RideActivity> ride = Robolectric.buildActivity(RideActivity.class, new Intent()
                .putExtra("location_poi", new PoiItem("", "景山公园", 0, 39.9256, 116.3969))).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Method code = RideActivity.class.getDeclaredMethod("getStrategyCode");
        code.setAccessible(true);
        assertEquals(10, code.invoke(ride.get())); // recommended

        NavSettingsStore.INSTANCE.setDriveStrategy("avoid_high_speed_strategy_setting");
        NavSettingsStore.INSTANCE.setDriveCongestionStrategy(true);
        NavHost.await("stored", NavSettingsStore.INSTANCE::isDriveCongestionStrategy);
        assertEquals(15, code.invoke(ride.get())); // congestion + no highway

        NavSettingsStore.INSTANCE.setDriveStrategy("little_cost_strategy_setting");
        NavSettingsStore.INSTANCE.setDriveCongestionStrategy(false);
        NavHost.await("stored", () -> !NavSettingsStore.INSTANCE.isDriveCongestionStrategy());
        assertEquals(14, code.invoke(ride.get())); // least cost
        ride.pause().stop().destroy();
    }

    @Test
    public void driveDistanceComesFromTheRestServiceInLngLatOrder() throws Exception {
        NavHost.start("nav_transportation_setting");
        NavHost.location(true, true, 39.908692, 116.397477);
        SpUtils.INSTANCE.putString("nav_transportation_setting", "drive_transportation_setting");
        LocationUtil.INSTANCE.init();
        NavHost.await("first fix", () -> LocationUtil.INSTANCE.getLocation() != null
                && NavSettingsStore.INSTANCE.getTransportationSetting().startsWith("drive"));
        try (AMapRest rest = AMapRest.start().pointAppHere()) {
            AtomicInteger metres = new AtomicInteger();
            LocationUtil.INSTANCE.calculateDistance(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), 31.2397, 121.4998, d -> {
                metres.set(d);
                return kotlin.Unit.INSTANCE;
            });
            NavHost.await("distance", () -> metres.get() != 0);
            assertEquals(1068207, metres.get());
        }
    }
}
