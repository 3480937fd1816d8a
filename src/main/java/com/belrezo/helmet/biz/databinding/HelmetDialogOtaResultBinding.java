/*
 * Wraps the OTA-result dialog layout LayoutIds2.layoutDialogOtaResult, holding two
 * AppCompatTextViews and a StateTextView, each found once by id.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetDialogOtaResultBinding extends BaseModel {
	public final AppCompatTextView tvOtaResult;
	public final AppCompatTextView tvOtaTips;
	public final StateTextView tvConfirm;

	/**
	 * The fields are final, so a binding stays tied to this tree; another tree needs another
	 * binding.
	 */
	public HelmetDialogOtaResultBinding(View view) {
		super(view);
		tvOtaResult = view.findViewById(ViewIds.tvOtaResult);
		tvOtaTips = view.findViewById(ViewIds.tvOtaTips);
		tvConfirm = view.findViewById(ViewIds.tvConfirm);
    }

    public static HelmetDialogOtaResultBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetDialogOtaResultBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		// Passing viewGroup with false lets the inflater give the root layout params from that
		// parent without adding it yet.
		View view = inflater.inflate(LayoutIds2.layoutDialogOtaResult, viewGroup, false);
		HelmetDialogOtaResultBinding binding = new HelmetDialogOtaResultBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
