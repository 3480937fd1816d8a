/*
 * Copies from R the label ids of the navigation setting options, in groups that share a suffix:
 * audio (simple, detail, mute), day and night (auto, day, night), destination (all, first),
 * transportation (ride, drive) and volume (depress, pause). Each field holds one R.string id.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Labels of the navigation setting options. */
public final class StringId {
    public static final int simple_audio_setting = R.string.helmet_nav_simple_audio_setting;
    public static final int detail_audio_setting = R.string.helmet_nav_detail_audio_setting;
    public static final int mute_audio_setting = R.string.helmet_nav_mute_audio_setting;
    public static final int auto_day_night_setting = R.string.helmet_nav_auto_day_night_setting;
    public static final int day_day_night_setting = R.string.helmet_nav_day_day_night_setting;
    public static final int night_day_night_setting = R.string.helmet_nav_night_day_night_setting;
    public static final int all_dest_setting = R.string.helmet_nav_all_dest_setting;
    public static final int first_dest_setting = R.string.helmet_nav_first_dest_setting;
    public static final int ride_transportation_setting = R.string.helmet_nav_ride_transportation_setting;
    public static final int drive_transportation_setting = R.string.helmet_nav_drive_transportation_setting;
    public static final int depress_volume_setting = R.string.helmet_nav_depress_volume_setting;
    public static final int pause_volume_setting = R.string.helmet_nav_pause_volume_setting;
}
