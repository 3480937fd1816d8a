/*
 * Checks three rules directly against the singletons. CommonAddressStore must read malformed text
 * as no address, RideActivity's private getStrategyCode must map the stored drive strategy and
 * congestion flag to a number, and LocationUtil.calculateDistance must get a drive distance from
 * the REST service. Each test first clears, through NavHost.start, the preference keys it reads.
 * Each write is then polled until it reads back before the code under test runs. The after-method
 * empties the bus so that screens opened here get no events in later tests.
 */
package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.event.EventBusHelper;
import app.model.PoiItem;
import app.util.SpUtils;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.helmet.start.Launch;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.AMapRest;

/** The rules the jobs rest on: the common-address store, the drive strategy code and the distance call. */
@RunWith(RobolectricTestRunner.class)
public class NavRulesTest {
    private static final CommonAddressStore ADDRESSES = CommonAddressStore.INSTANCE;

    @After
    public void stop() {
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    @Test
    public void addressStoreReadsUnsetAndBrokenValuesAsNone() throws Exception {
        // With the key cleared, home reads as null rather than as an empty address.
        NavHost.start(ADDRESSES.getHomeKey(), ADDRESSES.getCompanyKey());
        assertNull(ADDRESSES.getHomeAddress());
        // A value in the @@-separated form that the store must still return as null, so a
        // malformed entry reads as none instead of throwing.
        SpUtils.INSTANCE.putString(ADDRESSES.getCompanyKey(), "39.9@@east@@Office");
        Launch.until("written", () -> !SpUtils.INSTANCE.getString(ADDRESSES.getCompanyKey(), "").isEmpty());
        assertNull(ADDRESSES.getCompanyAddress());
    }

    @Test
    public void driveStrategyCodeFollowsTheStoredChoice() throws Exception {
        // Clearing the mode and both strategy keys makes the first code the default one.
        NavHost.start("nav_transportation_setting", "nav_drive_strategy_setting", "nav_drive_strategy_congestion_setting");
        NavHost.location(true, true, 39.908692, 116.397477);
        // Drive mode is stored and confirmed before the ride starts.
        SpUtils.INSTANCE.putString("nav_transportation_setting", "drive_transportation_setting");
        Launch.until("drive", () -> NavSettingsStore.INSTANCE.getTransportationSetting().startsWith("drive"));
        NavManager.INSTANCE.goToRideActivity(RuntimeEnvironment.getApplication(), new PoiItem("", "景山公园", 0, 39.9256, 116.3969));
        ActivityController<RideActivity> ride = NavHost.open(Launch.next());
        Launch.run(1000);
        // getStrategyCode is private, so it is called by reflection on the running activity; later
        // calls after each settings change show that it reads the current settings.
        Method code = RideActivity.class.getDeclaredMethod("getStrategyCode");
        code.setAccessible(true);
        assertEquals(10, code.invoke(ride.get())); // recommended

        NavSettingsStore.INSTANCE.setDriveStrategy("avoid_high_speed_strategy_setting");
        NavSettingsStore.INSTANCE.setDriveCongestionStrategy(true);
        // Waits until the congestion flag reads back before the code is asked for again.
        Launch.until("stored", NavSettingsStore.INSTANCE::isDriveCongestionStrategy);
        assertEquals(15, code.invoke(ride.get())); // congestion + no highway

        NavSettingsStore.INSTANCE.setDriveStrategy("little_cost_strategy_setting");
        NavSettingsStore.INSTANCE.setDriveCongestionStrategy(false);
        Launch.until("stored", () -> !NavSettingsStore.INSTANCE.isDriveCongestionStrategy());
        assertEquals(14, code.invoke(ride.get())); // least cost
        ride.pause().stop().destroy();
    }

    @Test
    public void driveDistanceComesFromTheRestServiceInLngLatOrder() throws Exception {
        NavHost.start("nav_transportation_setting");
        NavHost.location(true, true, 39.908692, 116.397477);
        SpUtils.INSTANCE.putString("nav_transportation_setting", "drive_transportation_setting");
        NavHost.consentAndLocate();
        Launch.until("drive", () -> NavSettingsStore.INSTANCE.getTransportationSetting().startsWith("drive"));
        // The REST stub starts after consent and location are set, and try-with-resources closes
        // it when the block ends.
        try (AMapRest rest = AMapRest.start().pointAppHere()) {
            AtomicInteger metres = new AtomicInteger();
            // The destination is passed as latitude then longitude; the callback gets whole metres
            // on the IO dispatcher, so it is written into an AtomicInteger.
            LocationUtil.INSTANCE.calculateDistance(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), 31.2397, 121.4998, d -> {
                metres.set(d);
                return kotlin.Unit.INSTANCE;
            });
            // Zero stands for no answer yet, so a distance of exactly zero would make this wait
            // time out.
            Launch.until("distance", () -> metres.get() != 0);
            assertEquals(1068207, metres.get());
        }
    }
}
