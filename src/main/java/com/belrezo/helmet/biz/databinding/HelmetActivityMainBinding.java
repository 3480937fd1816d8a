/*
 * Wraps the main layout LayoutIds2.layoutMain and holds its ViewPager2 and BottomTabView, found by
 * id when the binding is constructed.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;
import com.belrezo.helmet.view.BottomTabView;

public class HelmetActivityMainBinding extends BaseModel {
	public final ViewPager2 contentViewPager;
	public final BottomTabView bottomTab;

	public HelmetActivityMainBinding(View view) {
		super(view);
		contentViewPager = view.findViewById(ViewIds.contentViewPager);
		bottomTab = view.findViewById(ViewIds.bottomTab);
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and the caller must attach
     * binding.root itself.
     */
    public static HelmetActivityMainBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetActivityMainBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutMain, viewGroup, false);
		HelmetActivityMainBinding binding = new HelmetActivityMainBinding(view);
		// addView keeps the layout params the inflater built from viewGroup above.
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
