/*
 * Reads and writes the navigation preferences through SpUtils, one key per setting. Each string
 * getter passes its default to SpUtils and returns that same default again if the read yields
 * null, so callers always get a non-null value. The two drive-strategy setters queue a
 * NavDriveStrategyMessage through SpUtils.afterWrites so that it follows the write. The motorbike
 * setter only writes.
 */
package com.belrezo.base.nav;

import app.event.EventBusHelper;
import app.util.SpUtils;
import com.belrezo.base.nav.message.NavDriveStrategyMessage;

public final class NavSettingsStore {

    public final static NavSettingsStore INSTANCE = new NavSettingsStore();

    private NavSettingsStore() {
    }

    public final String getAudioSetting() {
        // The null branch repeats the default, so a null read still ends as simple_audio_setting,
        // the first option that NavSettingOptions.audioSettingOptions() offers.
        String string = SpUtils.INSTANCE.getString("nav_audio_setting", "simple_audio_setting");
        if (string != null) {
            return string;
        } else {
            return "simple_audio_setting";
        }
    }

    public final String getDayNightSetting() {
        String string = SpUtils.INSTANCE.getString("nav_day_night_setting", "auto_day_night_setting");
        if (string != null) {
            return string;
        } else {
            return "auto_day_night_setting";
        }
    }

    public final String getDestSetting() {
        String string = SpUtils.INSTANCE.getString("nav_dest_setting", "all_dest_setting");
        if (string != null) {
            return string;
        } else {
            return "all_dest_setting";
        }
    }

    public final boolean isDriveCongestionStrategy() {

        // Stored under its own key, apart from the strategy string, so it can be on with any drive
        // strategy; false is the fallback passed to SpUtils.
        return SpUtils.INSTANCE.getBoolean("nav_drive_strategy_congestion_setting", false);
    }

    public final String getDriveStrategy() {
        // Drive and motorbike strategies use different keys but share the fallback
        // recommend_strategy_setting.
        String string = SpUtils.INSTANCE.getString("nav_drive_strategy_setting", "recommend_strategy_setting");
        if (string != null) {
            return string;
        } else {
            return "recommend_strategy_setting";
        }
    }

    public final String getMotorbikeStrategy() {
        String string = SpUtils.INSTANCE.getString("nav_motorbike_strategy_setting", "recommend_strategy_setting");
        if (string != null) {
            return string;
        } else {
            return "recommend_strategy_setting";
        }
    }

    public final String getTransportationSetting() {
        String string = SpUtils.INSTANCE.getString("nav_transportation_setting", "ride_transportation_setting");
        if (string != null) {
            return string;
        } else {
            return "ride_transportation_setting";
        }
    }

    public final String getVolumeSetting() {
        String string = SpUtils.INSTANCE.getString("nav_volume_setting", "depress_volume_setting");
        if (string != null) {
            return string;
        } else {
            return "depress_volume_setting";
        }
    }

    public final void setDriveCongestionStrategy(boolean enabled) {
        // The message is posted from the sp thread once the value is written, so a listener that
        // reads the store sees the new setting.
        SpUtils.INSTANCE.putBoolean("nav_drive_strategy_congestion_setting", enabled);
        SpUtils.INSTANCE.afterWrites(() -> EventBusHelper.post(new NavDriveStrategyMessage()));

    }

    public final void setDriveStrategy(String strategy) {
        // Uses the same write-then-notify order as setDriveCongestionStrategy, so listeners that
        // re-read getDriveStrategy() get the new string.
        SpUtils.INSTANCE.putString("nav_drive_strategy_setting", strategy);
        SpUtils.INSTANCE.afterWrites(() -> EventBusHelper.post(new NavDriveStrategyMessage()));

    }

    public final void setMotorbikeStrategy(String strategy) {
        // Only writes the value; no NavDriveStrategyMessage is posted for this key.
        SpUtils.INSTANCE.putString("nav_motorbike_strategy_setting", strategy);

    }



}
