/*
 * Wraps the OTA-update layout LayoutIds2.layoutOtaUpdate and resolves eleven of its views into
 * public final fields by ViewIds id, among them TextViews, a BatteryView, two LinearLayouts and a
 * ProgressView. Views are looked up once in the constructor, so the fields keep pointing at the
 * tree given there. The inflate methods build that tree from the layout and may add its root to a
 * parent.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.BatteryView;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;
import com.belrezo.helmet.view.ProgressView;

public class HelmetActivityOtaUpdateBinding extends BaseModel {
	public final LinearStatusView firmwareNew;
	public final MediumTextView tvCurrentVersion;
	public final TextView tvCurrentBattery;
	public final BatteryView battery;
	public final LinearLayout llFirmwareNew;
	public final TextView tvNewVersion;
	public final TextView tvNewSize;
	public final TextView tvNewTime;
	public final TextView tvNewNote;
	public final LinearLayout firmwareNoNew;
	public final ProgressView btnOtaUpdate;
	
	/**
	 * findViewById searches the given view and all its descendants, so the ids may sit at any
	 * depth; a view added after construction is not picked up.
	 */
	public HelmetActivityOtaUpdateBinding(View view) {
		super(view);
		firmwareNew = view.findViewById(ViewIds.firmwareNew);
		tvCurrentVersion = view.findViewById(ViewIds.tvCurrentVersion);
		tvCurrentBattery = view.findViewById(ViewIds.tvCurrentBattery);
		battery = view.findViewById(ViewIds.battery);
		llFirmwareNew = view.findViewById(ViewIds.llFirmwareNew);
		tvNewVersion = view.findViewById(ViewIds.tvNewVersion);
		tvNewSize = view.findViewById(ViewIds.tvNewSize);
		tvNewTime = view.findViewById(ViewIds.tvNewTime);
		tvNewNote = view.findViewById(ViewIds.tvNewNote);
		firmwareNoNew = view.findViewById(ViewIds.firmwareNoNew);
		btnOtaUpdate = view.findViewById(ViewIds.btnOtaUpdate);
    }

    public static HelmetActivityOtaUpdateBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    /**
     * attachToRoot true needs a non-null viewGroup, since its addView is called.
     */
    public static HelmetActivityOtaUpdateBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutOtaUpdate, viewGroup, false);
		HelmetActivityOtaUpdateBinding binding = new HelmetActivityOtaUpdateBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
