/*
 * Wraps the connect-prompt layout LayoutIds2.layoutConnectPrompt, keeping its checkbox and a
 * StateTextView as public final fields looked up once at construction.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetActivityConnectPromptBinding extends BaseModel {
	public final AppCompatCheckBox ckNoPrompt;
	public final StateTextView btnSetting;

	/**
	 * Each lookup is cast to the field's type through findViewById's generic return, so a view of
	 * another class under that id throws ClassCastException here.
	 */
	public HelmetActivityConnectPromptBinding(View view) {
		super(view);
		ckNoPrompt = view.findViewById(ViewIds.ckNoPrompt);
		btnSetting = view.findViewById(ViewIds.btnSetting);
    }

    public static HelmetActivityConnectPromptBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetActivityConnectPromptBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		// The inflater never attaches the tree itself; a non-null viewGroup only supplies layout
		// params for the root, and attaching happens below.
		View view = inflater.inflate(LayoutIds2.layoutConnectPrompt, viewGroup, false);
		HelmetActivityConnectPromptBinding binding = new HelmetActivityConnectPromptBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
