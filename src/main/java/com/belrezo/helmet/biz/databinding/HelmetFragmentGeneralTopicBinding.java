/*
 * Wraps the general-topic layout LayoutIds2.layoutFragmentGeneralTopic, keeping a RecyclerView, a
 * plain View, an image view and a MediumTextView, each looked up by ViewIds id when the binding is
 * made.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetFragmentGeneralTopicBinding extends BaseModel {
	public final RecyclerView generalTopicSkillRecv;
	/**
	 * Typed as plain View, so any view class under this id can be bound here without a cast error.
	 */
	public final View generalTopicTitleBg;
	public final AppCompatImageView generalTopicBack;
	public final MediumTextView generalTopicTitle;

	/**
	 * The lookups assume the given tree already holds these ids; a missing one leaves its field
	 * null.
	 */
	public HelmetFragmentGeneralTopicBinding(View view) {
		super(view);
		generalTopicSkillRecv = view.findViewById(ViewIds.generalTopicSkillRecv);
		generalTopicTitleBg = view.findViewById(ViewIds.generalTopicTitleBg);
		generalTopicBack = view.findViewById(ViewIds.generalTopicBack);
		generalTopicTitle = view.findViewById(ViewIds.generalTopicTitle);
    }

    public static HelmetFragmentGeneralTopicBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetFragmentGeneralTopicBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutFragmentGeneralTopic, viewGroup, false);
		HelmetFragmentGeneralTopicBinding binding = new HelmetFragmentGeneralTopicBinding(view);
		// When false, binding.root stays detached and is the caller's to add.
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
