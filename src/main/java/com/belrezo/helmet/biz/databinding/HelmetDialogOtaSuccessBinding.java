/*
 * Inflates a layout resource and holds its hint text and confirm views, which the constructor
 * looks up once by id.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.res.Ids;
import com.belrezo.helmet.res.Layouts;

public class HelmetDialogOtaSuccessBinding extends BaseModel {
	public HelmetDialogOtaSuccessBinding(View root) {
		super(root);
		tvHint = root.findViewById(Ids.tv_hint);
		tvConfirm = root.findViewById(Ids.tv_confirm);
	}

	public final TextView tvHint;
	public final StateTextView tvConfirm;

	/**
	 * 获取 对应的布局 ViewBinding
	 */
	public static HelmetDialogOtaSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
		// The layout is inflated without attaching, so the binding wraps the item itself. A
		// non-null root still supplies layout params, and the item is added to root only when
		// attachToParent is true.
		View item = inflater.inflate(Layouts.helmet_dialog_ota_success, root, false);
		HelmetDialogOtaSuccessBinding binding = new HelmetDialogOtaSuccessBinding(item);
		if (attachToParent) {
			root.addView(binding.root);
		}
		return binding;
	}

	/**
	 * 快捷打开 对应的布局 ViewBinding
	 */
	public static HelmetDialogOtaSuccessBinding inflate(LayoutInflater inflater) {
		// With no root, the item gets no parent layout params and is not attached anywhere.
		return HelmetDialogOtaSuccessBinding.inflate(inflater, null, false);
	}
}
