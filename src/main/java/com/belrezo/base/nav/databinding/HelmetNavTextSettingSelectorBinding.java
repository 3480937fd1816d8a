/*
 * Binds a text-only settings selector item: a container, a label and an indicator image, with no
 * icon. Inflate creates the view unattached, and the constructor resolves each view by id under
 * that root. The label and indicator ids match those in the strategy selector binding, which does
 * not clash because each binding searches only its own inflated tree.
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

public class HelmetNavTextSettingSelectorBinding extends BaseModel
{
    public final LinearLayoutCompat layoutNavTextSetting;
    public final MediumTextView textNavSetting;
    public final AppCompatImageView pointNavSetting;

    public static HelmetNavTextSettingSelectorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, the root is added to viewGroup after the binding is built, so viewGroup must
     * not be null in that case.
     */
    public static HelmetNavTextSettingSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutRes.helmet_nav_text_setting_selector, viewGroup, false);
        HelmetNavTextSettingSelectorBinding helmetNavTextSettingSelectorBinding = new HelmetNavTextSettingSelectorBinding(inflate);
        if (z) {
            viewGroup.addView(helmetNavTextSettingSelectorBinding.root);
        }
        return helmetNavTextSettingSelectorBinding;
    }
    /**
     * A missing id leaves its field null, and a wrong view type throws ClassCastException during
     * the cast.
     */
    public HelmetNavTextSettingSelectorBinding(View v) {
        super(v);
        this.layoutNavTextSetting = (LinearLayoutCompat) v.findViewById(ResId.layout_nav_text_setting);
        this.pointNavSetting = (AppCompatImageView) v.findViewById(ResId.point_nav_setting);
        this.textNavSetting = (MediumTextView) v.findViewById(ResId.text_nav_setting);
    }
}
