/*
 * Builds the choice lists for the navigation settings. Each TextSelectorInfo pairs a localized
 * label with a preference key and the value stored under that key. The keys and values match those
 * NavSettingsStore reads. Each list starts with the value the store falls back to, so the first
 * entry matches a setting that was never saved.
 */
package com.belrezo.base.nav;

import app.util.DisplayUtils;
import com.belrezo.base.nav.ui.TextSelectorInfo;
import kotlin.collections.CollectionsKt;
import java.util.List;

public final class NavSettingOptions {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public final static NavSettingOptions INSTANCE = new NavSettingOptions();

    private NavSettingOptions(){

    }

    /**
     * Labels are resolved through DisplayUtils on every call, so each call builds a new list from
     * the current string resources. Example: with nothing saved,
     * NavSettingsStore.getAudioSetting() returns simple_audio_setting, the value of entry zero
     * here.
     */
    public final List<TextSelectorInfo> audioSettingOptions() {
        return CollectionsKt.listOf(
                new TextSelectorInfo(DisplayUtils.getString2(StringId.simple_audio_setting), "nav_audio_setting", "simple_audio_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.detail_audio_setting), "nav_audio_setting", "detail_audio_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.mute_audio_setting), "nav_audio_setting", "mute_audio_setting")
        );

    }

    public final List<TextSelectorInfo> dayNightSettingOptions() {
        return CollectionsKt.listOf(
                new TextSelectorInfo(DisplayUtils.getString2(StringId.auto_day_night_setting), "nav_day_night_setting", "auto_day_night_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.day_day_night_setting), "nav_day_night_setting", "day_day_night_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.night_day_night_setting), "nav_day_night_setting", "night_day_night_setting")
        );

    }

    /**
     * Two options here, against three for audio and day/night; all_dest_setting leads because it
     * is the store's fallback.
     */
    public final List<TextSelectorInfo> destSettingOptions() {
        return CollectionsKt.listOf(
                new TextSelectorInfo(DisplayUtils.getString2(StringId.all_dest_setting), "nav_dest_setting", "all_dest_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.first_dest_setting), "nav_dest_setting", "first_dest_setting")
        );

    }

    public final List<TextSelectorInfo> transportationSettingOptions() {
        return CollectionsKt.listOf(
                new TextSelectorInfo(DisplayUtils.getString2(StringId.ride_transportation_setting), "nav_transportation_setting", "ride_transportation_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.drive_transportation_setting), "nav_transportation_setting", "drive_transportation_setting")
        );

    }

    /**
     * depress_volume_setting comes first, matching the fallback getVolumeSetting() returns.
     */
    public final List<TextSelectorInfo> volumeSettingOptions() {
        return CollectionsKt.listOf(
                new TextSelectorInfo(DisplayUtils.getString2(StringId.depress_volume_setting), "nav_volume_setting", "depress_volume_setting"),
                new TextSelectorInfo(DisplayUtils.getString2(StringId.pause_volume_setting), "nav_volume_setting", "pause_volume_setting")
        );


    }


}
