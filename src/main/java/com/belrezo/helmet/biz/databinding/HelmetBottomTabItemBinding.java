/*
 * Wraps the bottom-tab item layout LayoutIds2.layoutBottomTabItem, keeping its image view and
 * MediumTextView, each found once by id.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetBottomTabItemBinding extends BaseModel {
	public final AppCompatImageView tabItemImg;
	public final MediumTextView tabItemTv;

	/**
	 * Both lookups run against the view passed in, so the binding can also wrap a tree that was
	 * inflated elsewhere.
	 */
	public HelmetBottomTabItemBinding(View view) {
		super(view);
		tabItemImg = view.findViewById(ViewIds.tabItemImg);
		tabItemTv = view.findViewById(ViewIds.tabItemTv);
    }

    public static HelmetBottomTabItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    /**
     * Builds a fresh tree on every call, so each call returns a new binding with its own views.
     */
    public static HelmetBottomTabItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutBottomTabItem, viewGroup, false);
		HelmetBottomTabItemBinding binding = new HelmetBottomTabItemBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
