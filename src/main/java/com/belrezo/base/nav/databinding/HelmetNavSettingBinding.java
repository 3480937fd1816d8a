/*
 * Holds typed references to every view of the helmet navigation settings layout, so callers reach
 * widgets through fields instead of repeated lookups. Both inflate methods inflate
 * LayoutRes.helmet_nav_setting without attaching it, build the binding from the inflated root, and
 * only then optionally attach that root to a parent. The constructor resolves every field once
 * with findViewById against the given view and hands that view to BaseModel. The fields cover
 * transportation, motorbike and drive strategy selectors, destination, audio, day/night and volume
 * setting groups.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutRes;
import com.belrezo.base.nav.ResId;
import com.belrezo.base.nav.ui.DriveStrategySettingGroup;
import com.belrezo.base.nav.ui.MotorbikeStrategySettingGroup;
import com.belrezo.base.nav.ui.SettingGroup;
import com.belrezo.base.nav.ui.StrategySettingSelector;

/**
 * All fields are final and set only in the constructor, so a binding never points at views from
 * another inflated tree.
 */
public class HelmetNavSettingBinding extends BaseModel
{
    public final LinearLayoutCompat navSetting;

    public final LinearLayoutCompat transportationNavSetting;
    public final SettingGroup transportationSettingGroup;

    public final FrameLayout strategyNavSetting;

    public final MotorbikeStrategySettingGroup motorbikeNavSetting;

    public final StrategySettingSelector motorbikeRecommendSetting;

    public final StrategySettingSelector motorbikeLowSpeedSetting;

    public final StrategySettingSelector motorbikeHighSpeedSetting;

    public final StrategySettingSelector motorbikeChargeSetting;
    public final DriveStrategySettingGroup driveNavSetting;

    public final StrategySettingSelector driveRecommendSetting;

    public final StrategySettingSelector driveAvoidCongestionSetting;

    public final StrategySettingSelector driveHighSpeedSetting;

    public final StrategySettingSelector driveLowSpeedSetting;

    public final StrategySettingSelector driveChargeSetting;

    public final StrategySettingSelector driveFastSpeedSetting;

    public final StrategySettingSelector driveMainRoadSetting;
    public final LinearLayoutCompat destNavSetting;
    public final SettingGroup destSettingGroup;

    public final SettingGroup audioSettingGroup;

    public final SettingGroup dayNightSettingGroup;
    public final SettingGroup volumeSettingGroup;

    /**
     * With a null parent and no attach, the root is inflated without layout params from any
     * parent, and the caller must add it to a container itself.
     */
    public static HelmetNavSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always passes false for attaching, and the root is added here only when z is true,
     * so the binding exists before the view joins the hierarchy. When z is true, viewGroup must
     * not be null or addView throws a NullPointerException. A non-null viewGroup also lets the
     * inflater build the root's layout params for that parent.
     */
    public static HelmetNavSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutRes.helmet_nav_setting, viewGroup, false);
        HelmetNavSettingBinding helmetNavSettingBinding = new HelmetNavSettingBinding(inflate);
        if (z) {
            viewGroup.addView(helmetNavSettingBinding.root);
        }
        return helmetNavSettingBinding;
    }
    /**
     * Each lookup searches only the tree under v. An id that is absent there leaves its field
     * null, and a view of another type makes the cast throw ClassCastException.
     */
    public HelmetNavSettingBinding(View v) {
        super(v);
        this.navSetting = (LinearLayoutCompat) v.findViewById(ResId.nav_setting);
        this.transportationNavSetting = (LinearLayoutCompat) v.findViewById(ResId.transportation_nav_setting);
        this.transportationSettingGroup = (SettingGroup) v.findViewById(ResId.transportation_setting_group);
        this.strategyNavSetting = (FrameLayout) v.findViewById(ResId.strategy_nav_setting);
        // The motorbike strategy group is followed by four motorbike selectors, each resolved from
        // the same root rather than from inside the group.
        this.motorbikeNavSetting = (MotorbikeStrategySettingGroup) v.findViewById(ResId.motorbike_nav_setting);
        this.motorbikeRecommendSetting = (StrategySettingSelector) v.findViewById(ResId.motorbike_recommend_setting);
        this.motorbikeLowSpeedSetting = (StrategySettingSelector) v.findViewById(ResId.motorbike_low_speed_setting);
        this.motorbikeHighSpeedSetting = (StrategySettingSelector) v.findViewById(ResId.motorbike_high_speed_setting);
        this.motorbikeChargeSetting = (StrategySettingSelector) v.findViewById(ResId.motorbike_charge_setting);
        // The seven drive* selectors after this group are looked up the same way, so their order
        // here has no effect on the result.
        this.driveNavSetting = (DriveStrategySettingGroup) v.findViewById(ResId.drive_nav_setting);
        this.driveRecommendSetting = (StrategySettingSelector) v.findViewById(ResId.drive_recommend_setting);
        this.driveAvoidCongestionSetting = (StrategySettingSelector) v.findViewById(ResId.drive_avoid_congestion_setting);
        this.driveHighSpeedSetting = (StrategySettingSelector) v.findViewById(ResId.drive_high_speed_setting);
        this.driveLowSpeedSetting = (StrategySettingSelector) v.findViewById(ResId.drive_low_speed_setting);
        this.driveChargeSetting = (StrategySettingSelector) v.findViewById(ResId.drive_charge_setting);
        this.driveFastSpeedSetting = (StrategySettingSelector) v.findViewById(ResId.drive_fast_speed_setting);
        this.driveMainRoadSetting = (StrategySettingSelector) v.findViewById(ResId.drive_main_road_setting);
        this.destNavSetting = (LinearLayoutCompat) v.findViewById(ResId.dest_nav_setting);
        this.destSettingGroup = (SettingGroup) v.findViewById(ResId.dest_setting_group);
        this.audioSettingGroup = (SettingGroup) v.findViewById(ResId.audio_setting_group);
        this.dayNightSettingGroup = (SettingGroup) v.findViewById(ResId.day_night_setting_group);
        this.volumeSettingGroup = (SettingGroup) v.findViewById(ResId.volume_setting_group);
    }
}
