/*
 * Wraps the banner empty-view layout LayoutIds2.layoutBannerEmptyView and keeps its single
 * FrameLayout, looked up by ViewIds.emptyRetryView.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetBannerEmptyViewBinding extends BaseModel {
	public final FrameLayout emptyRetryView;

	public HelmetBannerEmptyViewBinding(View view) {
		super(view);
		// Null if the tree has no view with this id; nothing here checks for that.
		emptyRetryView = view.findViewById(ViewIds.emptyRetryView);
    }

    public static HelmetBannerEmptyViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    /**
     * A non-null viewGroup is required only when attachToRoot is true.
     */
    public static HelmetBannerEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutBannerEmptyView, viewGroup, false);
		HelmetBannerEmptyViewBinding binding = new HelmetBannerEmptyViewBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
