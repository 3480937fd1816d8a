/*
 * Wraps the topic layout LayoutIds2.layoutTopic, holding a LinearStatusView, a FrameLayout, a
 * RelativeLayout and an image view found by id at construction.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetActivityTopicBinding extends BaseModel {
	public final LinearStatusView topicLayout;
	public final FrameLayout topicContainer;
	public final RelativeLayout topicBackLayout;
	public final AppCompatImageView topicBack;

	/**
	 * If an id occurs more than once in the tree, findViewById returns the first match of its
	 * depth-first search, so only that view is bound.
	 */
	public HelmetActivityTopicBinding(View view) {
		super(view);
		topicLayout = view.findViewById(ViewIds.topicLayout);
		topicContainer = view.findViewById(ViewIds.topicContainer);
		topicBackLayout = view.findViewById(ViewIds.topicBackLayout);
		topicBack = view.findViewById(ViewIds.topicBack);
    }

    /**
     * A shortcut for inflate(inflater, null, false), so the result has no parent.
     */
    public static HelmetActivityTopicBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetActivityTopicBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutTopic, viewGroup, false);
		HelmetActivityTopicBinding binding = new HelmetActivityTopicBinding(view);
		// Skipped when attachToRoot is false, which leaves binding.root detached for the caller to
		// place.
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
