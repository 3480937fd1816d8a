/*
 * Collects the views of the work info activity layout: a LinearStatusView wrapper, an
 * OuterRecyclerView, a title area with background view, back icon and title text, and a
 * FrameLayout holding a SlidingTabLayout. Each is found once by id under the root the constructor
 * receives, and the inflate overloads create that root from the layout resource and optionally
 * attach it.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.nestrecv.OuterRecyclerView;

public class HelmetIdaddyActivityWorkInfoBinding extends BaseModel {

    public final LinearStatusView workInfoLayout;
    public final OuterRecyclerView workInfoRecv;
    /**
     * Declared as plain View, so only View methods are usable on the title background without a
     * cast.
     */
    public final View workInfoTitleBg;
    public final AppCompatImageView workInfoBack;
    public final MediumTextView workInfoTitle;
    public final FrameLayout workInfoFixedTabLayout;
    public final SlidingTabLayout workInfoFixedTab;

    public HelmetIdaddyActivityWorkInfoBinding(View root) {
        super(root);

        workInfoLayout = root.findViewById(IdRes.work_info_layout);
        workInfoRecv = root.findViewById(IdRes.work_info_recv);
        workInfoTitleBg = root.findViewById(IdRes.work_info_title_bg);
        workInfoBack = root.findViewById(IdRes.work_info_back);
        workInfoTitle = root.findViewById(IdRes.work_info_title);
        workInfoFixedTabLayout = root.findViewById(IdRes.work_info_fixed_tab_layout);
        workInfoFixedTab = root.findViewById(IdRes.work_info_fixed_tab);

    }

    public static HelmetIdaddyActivityWorkInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyActivityWorkInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        // Inflation never attaches here; when attachToParent is true the binding adds root to
        // parent itself, so parent must not be null in that case.
        root = inflater.inflate(LayoutRes.helmet_idaddy_activity_work_info, parent, false);
        HelmetIdaddyActivityWorkInfoBinding binding = new HelmetIdaddyActivityWorkInfoBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
