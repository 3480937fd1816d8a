/*
 * Wraps the select-number dialog layout LayoutIds2.layoutDialogSelectTelNum and keeps its one
 * RecyclerView, found by id.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetDialogSelectTelNumBinding extends BaseModel {
	public final RecyclerView rv;

	public HelmetDialogSelectTelNumBinding(View view) {
		super(view);
		rv = view.findViewById(ViewIds.rv);
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
     * until the caller attaches it.
     */
    public static HelmetDialogSelectTelNumBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetDialogSelectTelNumBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutDialogSelectTelNum, viewGroup, false);
		HelmetDialogSelectTelNumBinding binding = new HelmetDialogSelectTelNumBinding(view);
		// Only reached with attachToRoot true, which needs a non-null viewGroup.
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
