/*
 * Wraps the home activity layout: the constructor finds the close icon, search frame, status
 * container, sliding tab strip and ViewPager2 under a given root, and the inflate overloads create
 * that root from the layout resource. The tab strip and pager are only located here; nothing in
 * this class links them to each other.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

public class HelmetIdaddyActivityHomeBinding extends BaseModel {

    public final AppCompatImageView pageClose;
    public final FrameLayout searchLayout;
    public final LinearStatusView contentLayout;
    public final SlidingTabLayout tabLayout;
    public final ViewPager2 viewPager;

    public HelmetIdaddyActivityHomeBinding(View root) {
        super(root);

        pageClose = root.findViewById(IdRes.page_close);
        searchLayout = root.findViewById(IdRes.search_layout);
        contentLayout = root.findViewById(IdRes.content_layout);
        tabLayout = root.findViewById(IdRes.tab_layout);
        viewPager = root.findViewById(IdRes.view_pager);

    }

    public static HelmetIdaddyActivityHomeBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the returned root gets no
        // layout parameters from a parent and must be placed by the caller.
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        root = inflater.inflate(LayoutRes.helmet_idaddy_activity_home, parent, false);
        HelmetIdaddyActivityHomeBinding binding = new HelmetIdaddyActivityHomeBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
