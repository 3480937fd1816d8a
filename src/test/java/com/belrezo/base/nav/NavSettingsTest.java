package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.belrezo.base.nav.databinding.HelmetNavSettingBinding;
import com.belrezo.base.nav.ui.SettingGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 3: each navigation setting chosen on the settings screen is kept and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavSettingsTest {
    private static final NavSettingsStore STORE = NavSettingsStore.INSTANCE;

    private static boolean shownSelected(SettingGroup group, int item) {
        return group.getChildAt(item).findViewById(ResId.point_nav_setting).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choicesAreKeptAndShownAgain() throws Exception {
        NavHost.start("nav_transportation_setting", "nav_dest_setting", "nav_audio_setting", "nav_day_night_setting",
                "nav_volume_setting", "nav_drive_strategy_setting", "nav_drive_strategy_congestion_setting");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        HelmetNavSettingBinding b = screen.get().getBinding3();
        assertEquals(View.GONE, b.strategyNavSetting.getVisibility());

        b.transportationSettingGroup.getChildAt(1).performClick(); // drive: its strategies show
        assertEquals(View.VISIBLE, b.driveNavSetting.getVisibility());
        b.destSettingGroup.getChildAt(1).performClick();
        b.audioSettingGroup.getChildAt(2).performClick();
        b.dayNightSettingGroup.getChildAt(2).performClick();
        b.volumeSettingGroup.getChildAt(1).performClick();
        b.driveLowSpeedSetting.performClick();
        b.driveAvoidCongestionSetting.performClick();
        screen.pause().stop().destroy();

        NavHost.await("stored", () -> STORE.isDriveCongestionStrategy() && STORE.getVolumeSetting().equals("pause_volume_setting"));
        assertEquals("drive_transportation_setting", STORE.getTransportationSetting());
        assertEquals("first_dest_setting", STORE.getDestSetting());
        assertEquals("mute_audio_setting", STORE.getAudioSetting());
        assertEquals("night_day_night_setting", STORE.getDayNightSetting());
        assertEquals("avoid_high_speed_strategy_setting", STORE.getDriveStrategy());

        HelmetNavSettingBinding again = Robolectric.buildActivity(SettingActivity.class).setup().get().getBinding3();
        assertTrue(shownSelected(again.transportationSettingGroup, 1) && shownSelected(again.destSettingGroup, 1)
                && shownSelected(again.audioSettingGroup, 2) && shownSelected(again.dayNightSettingGroup, 2)
                && shownSelected(again.volumeSettingGroup, 1));
        assertEquals(View.VISIBLE, again.strategyNavSetting.getVisibility());
        assertTrue(again.driveLowSpeedSetting.getSettingSelected() && again.driveAvoidCongestionSetting.getSettingSelected());
        assertTrue(!again.driveRecommendSetting.getSettingSelected());
    }
}
