package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.event.EventBusHelper;
import app.model.PoiItem;
import app.voice.message.aiui.AnswerTextMessage;
import com.belrezo.base.aiui.VoiceSession;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.helmet.start.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.backend.AMapRest;

/** Job 4: ride guidance from NavManager.goToRideActivity, and from speech: a place asked for by name, listed, picked and left. */
@RunWith(RobolectricTestRunner.class)
public class NavRideTest {
    private Application app;
    private AMapRest rest;

    @Before
    public void start() throws Exception {
        app = NavHost.start("nav_transportation_setting", "nav_dest_setting", "nav_audio_setting", CommonAddressStore.INSTANCE.getHomeKey());
        NavHost.location(true, true, 39.908692, 116.397477);
        rest = AMapRest.start().pointAppHere();
        NavHost.consentAndLocate();
    }

    @After
    public void stop() {
        rest.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    @Test
    public void guidanceRoutesShowsWhatIsLeftAndEndsOnArrival() throws Exception {
        NavManager.INSTANCE.goToRideActivity(app, new PoiItem("景山西街44号", "景山公园", null, 39.9256, 116.3969));
        ActivityController<RideActivity> ride = NavHost.open(Launch.next());
        Launch.run(1000); // route, start, first fix
        assertTrue(NavSettings.INSTANCE.isEnabled());

        // The view's settings button opens the popup with the distance and time left.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ride.get().findViewById(ResId.naviView)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Launch.run(1000);
        TextView left = popup.getContentView().findViewById(ResId.retain_distance_and_time);
        assertTrue(left.getText().toString(), left.getText().toString().contains("1.9"));

        NavHost.location(true, true, 39.9256, 116.3969); // there
        Launch.until("finished on arrival", ride.get()::isFinishing);
        ride.pause().stop().destroy();
    }

    /** "导航到<name>" lists the matching places with their distances, "第一个" rides to the first, an unknown name is not found. */
    @Test
    public void placeAskedForByNameIsListedPickedAndLeft() throws Exception {
        try (VoiceSession voice = new VoiceSession()) {
            voice.say("导航到北京");
            voice.await(AnswerTextMessage.class, m -> m.getAdapter() != null);
            ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            // The speech dialog lists both; each row shows "计算中" until its distance comes from the REST service.
            Launch.until("places with distances", () -> windows.getViews().stream().map(Launch::texts).anyMatch(rows ->
                    rows.contains("北京站") && rows.contains("2.60 KM") && rows.contains("北京首都国际机场") && !rows.contains("计算中")));

            voice.say("第一个");
            Launch.until("ride asked for", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent toRide = Launch.next();
            assertEquals("北京站", ((PoiItem) toRide.getSerializableExtra("location_poi")).getName());
            ActivityController<RideActivity> ride = NavHost.open(toRide);
            voice.say("退出导航");
            Launch.until("ride closed", ride.get()::isFinishing);
            ride.pause().stop().destroy();

            voice.say("导航到火星");
            assertEquals("没有找到火星", voice.await(AnswerTextMessage.class, m -> true).getText());
        }
    }
}
