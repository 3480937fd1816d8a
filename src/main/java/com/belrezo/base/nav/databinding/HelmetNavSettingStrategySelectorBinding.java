/*
 * Binds one strategy selector item of the navigation settings, exposing its container, icon,
 * indicator image and label. Inflation does not attach the view. The constructor resolves the four
 * views by id under the inflated root, and the caller can let inflate add that root to a parent.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutRes;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.MediumTextView;

public class HelmetNavSettingStrategySelectorBinding extends BaseModel
{
    public final MediumTextView textNavSetting;
    public final AppCompatImageView iconNavSetting;
    public final LinearLayoutCompat layoutNavSetting;
    public final AppCompatImageView pointNavSetting;

    public static HelmetNavSettingStrategySelectorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params and for the optional addView. A null parent with z
     * true fails on addView.
     */
    public static HelmetNavSettingStrategySelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutRes.helmet_nav_setting_strategy_selector, viewGroup, false);
        HelmetNavSettingStrategySelectorBinding helmetNavSettingStrategySelectorBinding = new HelmetNavSettingStrategySelectorBinding(inflate);
        if (z) {
            viewGroup.addView(helmetNavSettingStrategySelectorBinding.root);
        }
        return helmetNavSettingStrategySelectorBinding;
    }
    /**
     * The lookups are independent of one another, so their order differs from the field
     * declarations without any effect.
     */
    public HelmetNavSettingStrategySelectorBinding(View v) {
        super(v);
        this.layoutNavSetting = (LinearLayoutCompat) v.findViewById(ResId.layout_nav_setting);
        this.iconNavSetting = (AppCompatImageView) v.findViewById(ResId.icon_nav_setting);
        this.pointNavSetting = (AppCompatImageView) v.findViewById(ResId.point_nav_setting);
        this.textNavSetting = (MediumTextView) v.findViewById(ResId.text_nav_setting);
    }
}
