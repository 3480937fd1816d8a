/*
 * Binds a tab strip and its ViewPager2 from the story detail sub-item layout, both found by id
 * when the binding is built. The inflate overloads create the tree and add it to a container only
 * on request; the binding itself does not link the two views.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * Tab + ViewPager
 */
public class HelmetIdaddyWorkInfoSubItemBinding extends BaseModel {

    /**
     * Tab
     */
    public final SlidingTabLayout tabLayout;
    /**
     * ViewPager
     */
    public final ViewPager2 viewPager;

    public HelmetIdaddyWorkInfoSubItemBinding(View root) {
        super(root);

        tabLayout = root.findViewById(IdRes.tab_layout);
        viewPager = root.findViewById(IdRes.view_pager);
    }

    public static HelmetIdaddyWorkInfoSubItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyWorkInfoSubItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The container, when given, only sets layout params. Attaching is done by the addView
        // below, which needs the container to be non-null.
        View root = inflater.inflate(LayoutRes.helmet_idaddy_work_info_sub_item, container, false);
        HelmetIdaddyWorkInfoSubItemBinding binding = new HelmetIdaddyWorkInfoSubItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
