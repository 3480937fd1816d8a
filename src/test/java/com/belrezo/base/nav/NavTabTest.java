package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.belrezo.base.nav.ui.NavFragment;
import com.belrezo.base.nav.ui.commonaddress.CommonAddressActivity;
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity;
import com.belrezo.lib.permission.ui.LocationSettingActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 1: the navigation tab shows the location dot's fix, and its buttons open what they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavTabTest {

    private static String clicked(AppCompatActivity host, android.view.View button) throws InterruptedException {
        Thread.sleep(850); // past the 800 ms click throttle
        button.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mapFollowsFixAndButtonsOpenTheirScreens() throws Exception {
        NavHost.start();
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the toolbar's wake-up animation never ends
        NavHost.location(false, false, 31.2397, 121.4998);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavFragment tab = new NavFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Without permission, then without system location, the locate button asks for them first.
        assertEquals(LocationSettingActivity.class.getName(), clicked(host, tab.getInflatedBinding().ivCurrentLocation));
        NavHost.location(true, false, 31.2397, 121.4998);
        assertEquals(GpsSettingActivity.class.getName(), clicked(host, tab.getInflatedBinding().ivCurrentLocation));

        // With both, the location layer comes on when the tab resumes and the first fix centres the map.
        NavHost.location(true, true, 31.2397, 121.4998);
        tab.onPause();
        tab.onResume();
        NavHost.await("centred on the fix", () -> tab.getInflatedBinding().naviView.getMap().getCameraPosition().target.latitude == 31.2397);
        tab.getInflatedBinding().naviView.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new LatLng(30, 120)));
        assertEquals(null, clicked(host, tab.getInflatedBinding().ivCurrentLocation));
        assertEquals(121.4998, tab.getInflatedBinding().naviView.getMap().getCameraPosition().target.longitude, 1e-9);

        assertEquals(CommonAddressActivity.class.getName(), clicked(host, tab.getInflatedBinding().ivCommonLoc));
        assertEquals(SettingActivity.class.getName(), clicked(host, tab.getToolbarBinding().toolNavSetting));
    }
}
