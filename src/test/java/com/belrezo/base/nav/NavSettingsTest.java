/*
 * Sets each navigation option on the settings screen, closes the screen, and checks that
 * NavSettingsStore holds the choices. It then opens the screen again and checks that the same
 * choices show as selected. Each SettingGroup child is one option, and the assertions fix the
 * mapping from child to stored value; for example, transportation child 1 is drive. The drive
 * strategy panel is hidden until drive is chosen.
 */
package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrezo.base.nav.databinding.HelmetNavSettingBinding;
import com.belrezo.base.nav.ui.NavFragment;
import com.belrezo.base.nav.ui.SettingGroup;
import com.belrezo.helmet.start.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: each navigation setting chosen on the settings screen is kept and shown again. */
@RunWith(RobolectricTestRunner.class)
public class NavSettingsTest {
    private static final NavSettingsStore STORE = NavSettingsStore.INSTANCE;

    /**
     * An option counts as selected when its point_nav_setting view is visible.
     */
    private static boolean shownSelected(SettingGroup group, int item) {
        return group.getChildAt(item).findViewById(ResId.point_nav_setting).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choicesAreKeptAndShownAgain() throws Exception {
        // All seven keys are cleared so the screen opens on its defaults, with the strategy panel
        // hidden.
        NavHost.start("nav_transportation_setting", "nav_dest_setting", "nav_audio_setting", "nav_day_night_setting",
                "nav_volume_setting", "nav_drive_strategy_setting", "nav_drive_strategy_congestion_setting");
        NavFragment tab = NavHost.navTab();
        Launch.tap(tab.getToolbarBinding().toolNavSetting);
        ActivityController<SettingActivity> screen = NavHost.open(Launch.next());
        HelmetNavSettingBinding b = screen.get().getChildBinding();
        assertEquals(View.GONE, b.strategyNavSetting.getVisibility());

        b.transportationSettingGroup.getChildAt(1).performClick(); // drive: its strategies show
        assertEquals(View.VISIBLE, b.driveNavSetting.getVisibility());
        // After drive is picked, the recommended strategy shows as selected, which is polled
        // because it appears asynchronously.
        Launch.until("strategies shown with the stored one", b.driveRecommendSetting::getSettingSelected);
        b.destSettingGroup.getChildAt(1).performClick();
        b.audioSettingGroup.getChildAt(2).performClick();
        b.dayNightSettingGroup.getChildAt(2).performClick();
        // Volume child 1 is stored as pause_volume_setting, and dayNight child 2 as
        // night_day_night_setting.
        b.volumeSettingGroup.getChildAt(1).performClick();
        // Tapping the low-speed option stores avoid_high_speed_strategy_setting, as asserted
        // below.
        b.driveLowSpeedSetting.performClick();
        b.driveAvoidCongestionSetting.performClick();
        screen.pause().stop().destroy();

        // The volume choice and the congestion flag are the writes awaited; the other values are
        // read once both have landed.
        Launch.until("stored", () -> STORE.isDriveCongestionStrategy() && STORE.getVolumeSetting().equals("pause_volume_setting"));
        assertEquals("drive_transportation_setting", STORE.getTransportationSetting());
        assertEquals("first_dest_setting", STORE.getDestSetting());
        assertEquals("mute_audio_setting", STORE.getAudioSetting());
        assertEquals("night_day_night_setting", STORE.getDayNightSetting());
        assertEquals("avoid_high_speed_strategy_setting", STORE.getDriveStrategy());

        Launch.tap(tab.getToolbarBinding().toolNavSetting);
        // A new SettingActivity from the same toolbar button, so the selections come from the
        // store and not from the first screen's views.
        HelmetNavSettingBinding again = NavHost.<SettingActivity>open(Launch.next()).get().getChildBinding();
        assertTrue(shownSelected(again.transportationSettingGroup, 1) && shownSelected(again.destSettingGroup, 1)
                && shownSelected(again.audioSettingGroup, 2) && shownSelected(again.dayNightSettingGroup, 2)
                && shownSelected(again.volumeSettingGroup, 1));
        assertEquals(View.VISIBLE, again.strategyNavSetting.getVisibility());
        Launch.until("strategies shown again", () -> again.driveLowSpeedSetting.getSettingSelected() && again.driveAvoidCongestionSetting.getSettingSelected());
        // Picking low speed replaced the recommended strategy, so the recommended one shows
        // unselected.
        assertTrue(!again.driveRecommendSetting.getSettingSelected());
    }
}
