package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.belrezo.base.nav.ui.NavFragment;
import com.belrezo.base.nav.ui.commonaddress.CommonAddressActivity;
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity;
import com.belrezo.helmet.start.Launch;
import com.belrezo.lib.permission.ui.LocationSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the navigation tab shows the location dot's fix, and its buttons open what they name. */
@RunWith(RobolectricTestRunner.class)
public class NavTabTest {

    private static String tapped(android.view.View button) {
        Launch.tap(button);
        Intent next = Launch.next();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mapFollowsFixAndButtonsOpenTheirScreens() throws Exception {
        NavHost.start();
        NavHost.location(false, false, 31.2397, 121.4998);
        NavFragment tab = NavHost.navTab();

        // Without permission, then without system location, the locate button asks for them first.
        assertEquals(LocationSettingActivity.class.getName(), tapped(tab.getInflatedBinding().ivCurrentLocation));
        NavHost.location(true, false, 31.2397, 121.4998);
        assertEquals(GpsSettingActivity.class.getName(), tapped(tab.getInflatedBinding().ivCurrentLocation));

        // With both, the location layer comes on when the tab resumes (back from another tab) and the first fix centres the map.
        NavHost.location(true, true, 31.2397, 121.4998);
        ViewGroup tabs = (ViewGroup) tab.requireActivity().findViewById(com.belrezo.helmet.R.id.bottomTab);
        tabs.getChildAt(0).performClick();
        Launch.run(200);
        tabs.getChildAt(2).performClick();
        Launch.until("centred on the fix", () -> tab.getInflatedBinding().naviView.getMap().getCameraPosition().target.latitude == 31.2397);
        tab.getInflatedBinding().naviView.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new LatLng(30, 120)));
        assertEquals(null, tapped(tab.getInflatedBinding().ivCurrentLocation));
        assertEquals(121.4998, tab.getInflatedBinding().naviView.getMap().getCameraPosition().target.longitude, 1e-9);

        assertEquals(CommonAddressActivity.class.getName(), tapped(tab.getInflatedBinding().ivCommonLoc));
        assertEquals(SettingActivity.class.getName(), tapped(tab.getToolbarBinding().toolNavSetting));
    }
}
