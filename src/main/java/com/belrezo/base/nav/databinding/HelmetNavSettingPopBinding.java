/*
 * Binds the navigation settings popup layout, exposing three text views, a close control and a
 * frame meant to hold further content. The inflate pair and the constructor follow the same
 * pattern as the other bindings in this package: inflate unattached, resolve each view once by id,
 * then optionally add the root to a parent.
 */
package com.belrezo.base.nav.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.model.BaseModel;

import com.belrezo.base.nav.LayoutRes;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateLinearLayout;

public class HelmetNavSettingPopBinding extends BaseModel
{
    public final MediumTextView retainDistanceAndTime;
    public final MediumTextView retainLight;
    public final MediumTextView arriveTime;
    public final StateLinearLayout popClose;
    public final FrameLayout contentContainer;

    public static HelmetNavSettingPopBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching happens after construction and only when z is true. Passing true with a null
     * viewGroup throws on addView.
     */
    public static HelmetNavSettingPopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutRes.helmet_nav_setting_pop, viewGroup, false);
        HelmetNavSettingPopBinding helmetNavSettingPopBinding = new HelmetNavSettingPopBinding(inflate);
        if (z) {
            viewGroup.addView(helmetNavSettingPopBinding.root);
        }
        return helmetNavSettingPopBinding;
    }
    /**
     * A layout without one of these ids leaves that field null rather than failing here.
     */
    public HelmetNavSettingPopBinding(View v) {
        super(v);
        this.retainDistanceAndTime = (MediumTextView) v.findViewById(ResId.retain_distance_and_time);
        this.retainLight = (MediumTextView) v.findViewById(ResId.retain_light);
        this.arriveTime = (MediumTextView) v.findViewById(ResId.arrive_time);
        this.popClose = (StateLinearLayout) v.findViewById(ResId.pop_close);
        this.contentContainer = (FrameLayout) v.findViewById(ResId.content_container);
    }
}
