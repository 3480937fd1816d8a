/*
 * Holds typed references to the help screen's views: the status container, tab strip, pager, and
 * the QR-code group with its image. Each inflate overload inflates the layout without attaching
 * it, and the constructor looks up every view by id. The root is added to the parent only when the
 * caller asks for it.
 */
package com.belrezo.biz.help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.model.BaseModel;

import com.belrezo.biz.help.HelpLayouts;
import com.belrezo.biz.help.ViewIds;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;

public class HelmetHelpActivityBinding extends BaseModel {
    public final LinearStatusView llContent;

    public final SlidingTabLayout tabLayout;

    public final ViewPager2 viewPager;

    public final LinearLayout qrWechatGroupLayout;

    public final ImageView qrWechatGroup;

    public HelmetHelpActivityBinding(View root) {
        super(root);
        llContent = root.findViewById(ViewIds.llContent);
        tabLayout = root.findViewById(ViewIds.tabLayout);
        viewPager = root.findViewById(ViewIds.viewPager);
        qrWechatGroupLayout = root.findViewById(ViewIds.qrWechatGroupLayout);
        qrWechatGroup = root.findViewById(ViewIds.qrWechatGroup);
    }

    public static HelmetHelpActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetHelpActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated with attach false and added by hand afterwards, so the
        // binding wraps the inflated root rather than the parent. Passing attachToParent true
        // requires a non-null parent, or addView throws NullPointerException.
        int layout = HelpLayouts.helpActivity;
        View root = inflater.inflate(layout, parent, false);
        HelmetHelpActivityBinding viewBinding = new HelmetHelpActivityBinding(root);
        if (attachToParent) {
            parent.addView(viewBinding.root);
        }
        return viewBinding;
    }
}
