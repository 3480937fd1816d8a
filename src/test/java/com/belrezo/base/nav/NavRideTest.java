package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.json.util.JsonUtils;
import app.model.PoiItem;
import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.base.nav.address.CommonAddress;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.base.nav.distance.NavItemAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.AMapRest;

/** Job 4: ride guidance from NavManager.goToRideActivity, from the voice handler and from its POI list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavRideTest {
    private static final String PLACES = "[{\"name\":\"景山公园\",\"address\":\"景山西街44号\",\"location\":\"116.3969,39.9256\"},"
            + "{\"name\":\"北京站\",\"address\":\"毛家湾胡同甲13号\",\"location\":\"116.427,39.9029\"}]";
    private Application app;
    private AMapRest rest;

    @Before
    public void start() throws Exception {
        app = NavHost.start("nav_transportation_setting", "nav_dest_setting", "nav_audio_setting", CommonAddressStore.INSTANCE.getHomeKey());
        NavHost.location(true, true, 39.908692, 116.397477);
        rest = AMapRest.start().pointAppHere();
    }

    @After
    public void stop() {
        rest.close();
    }

    private static NlpData voice(String intent, String data) {
        return new NlpData("sid", "YOUR_AIUI_NAMESPACE.nav_speakable",
                JsonUtils.parseJsonObject("{\"semantic\":[{\"intent\":\"" + intent + "\"}],\"data\":{\"result\":[" + data + "]}}"));
    }

    private PoiItem rideTarget() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RideActivity.class.getName(), next.getComponent().getClassName());
        return (PoiItem) next.getSerializableExtra("location_poi");
    }

    @Test
    public void guidanceRoutesShowsWhatIsLeftAndEndsOnArrival() throws Exception {
        NavManager.INSTANCE.goToRideActivity(app, new PoiItem("景山西街44号", "景山公园", null, 39.9256, 116.3969));
        Intent toRide = shadowOf(app).getNextStartedActivity();
        ActivityController<RideActivity> ride = Robolectric.buildActivity(RideActivity.class, toRide).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // route, start, first fix
        assertTrue(NavSettings.INSTANCE.isEnabled());

        // The view's settings button opens the popup with the distance and time left.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ride.get().findViewById(ResId.naviView)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView left = popup.getContentView().findViewById(ResId.retain_distance_and_time);
        assertTrue(left.getText().toString(), left.getText().toString().contains("1.9"));

        NavHost.location(true, true, 39.9256, 116.3969); // there
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(ride.get().isFinishing());
        ride.pause().stop().destroy();
    }

    @Test
    public void voiceSearchListsPlacesWithDistancesPicksAndExits() throws Exception {
        NavManager.INSTANCE.register();
        LocationUtil.INSTANCE.init();
        NavHost.await("first fix", () -> LocationUtil.INSTANCE.getLocation() != null);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();

        // Two places: a list with distances from the REST service; a row tap starts the ride.
        NlpData search = voice("nav_search", "{\"nav_list\":" + PLACES + "}");
        NavSpeechHandler.INSTANCE.handle(search);
        assertTrue(search.isConsumed());
        RecyclerView list = new RecyclerView(host.get());
        list.setLayoutManager(new LinearLayoutManager(host.get()));
        list.setAdapter(search.getAdapter());
        host.get().setContentView(list);
        NavHost.await("distances", () -> ((NavItemAdapter) search.getAdapter()).getItemCount() == 2
                && ((TextView) list.getChildAt(1).findViewById(ResId.tv_distance)).getText().toString().endsWith("KM"));
        assertEquals("1.88 KM", ((TextView) list.getChildAt(0).findViewById(ResId.tv_distance)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("北京站", rideTarget().getName());

        // Picking by number, and home from the address store.
        NavSpeechHandler.INSTANCE.handle(voice("nav_select_by_no", "{\"nav_poi\":" + PLACES.substring(1, PLACES.indexOf('}') + 1) + "}"));
        assertEquals(39.9256, rideTarget().getLatitudeValue(), 1e-9);
        CommonAddressStore.INSTANCE.save(CommonAddressStore.INSTANCE.getHomeKey(), new CommonAddress(39.9029, 116.427, "家"));
        NavHost.await("home stored", () -> CommonAddressStore.INSTANCE.getHomeAddress() != null);
        NavSpeechHandler.INSTANCE.handle(voice("nav_home", "{}"));
        assertEquals("家", rideTarget().getName());

        // "Exit" reaches the ride screen while it is on top.
        ActivityController<RideActivity> ride = Robolectric.buildActivity(RideActivity.class,
                new Intent(app, RideActivity.class).putExtra("location_poi", new PoiItem("", "家", 0, 39.9029, 116.427))).setup();
        NavSpeechHandler.INSTANCE.handle(voice("nav_exit", "{}"));
        NavHost.await("ride closed", () -> ride.get().isFinishing());
        ride.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
