/*
 * Wraps the home fragment layout LayoutIds2.layoutFragmentHome and resolves twenty-three of its
 * views into public final fields, among them StateLinearLayouts, StateTextViews, a TimeView, a
 * BatteryView and several StateImageViews. All lookups run once in the constructor against the
 * view passed in, and each field keeps that reference for the binding's life. The inflate methods
 * create the tree from the layout and build the binding over it. They add binding.root to the
 * given parent only when asked.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.BatteryView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.StateLinearLayout;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.TimeView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

public class HelmetFragmentHomeBinding extends BaseModel {
	public final FrameLayout pendingConnection;
	public final StateLinearLayout btnNewConnect;
	public final StateTextView tvNewConnect;
	public final StateTextView btnSkipLogin;
	public final LinearLayoutCompat deviceConnection;
	public final AppCompatTextView deviceModel;
	public final AppCompatTextView deviceMark;
	public final FrameLayout flHelmetLogo;
	public final AppCompatImageView helmetImg;
	public final FrameLayout marketLayout;
	public final StateImageView marketEntrance;
	public final StateImageView marketHide;
	public final StateLinearLayout deviceConnect;
	public final AppCompatImageView deviceConnecting;
	public final LinearLayoutCompat deviceInfo;
	public final TimeView timeView;
	public final BatteryView batteryView;
	public final MediumTextView batteryTv;
	public final AppCompatImageView volumeView;
	public final MediumTextView volumeTv;
	public final StateImageView firmware;
	public final StateImageView light;
	public final StateImageView blackout;
	
	/**
	 * Twenty-three separate findViewById calls each walk the tree. Each result is typed by the
	 * field it is assigned to, so a view of an incompatible class under any of these ids throws
	 * ClassCastException at this point.
	 */
	public HelmetFragmentHomeBinding(View view) {
		super(view);
		pendingConnection = view.findViewById(ViewIds.pendingConnection);
		btnNewConnect = view.findViewById(ViewIds.btnNewConnect);
		tvNewConnect = view.findViewById(ViewIds.tvNewConnect);
		btnSkipLogin = view.findViewById(ViewIds.btnSkipLogin);
		deviceConnection = view.findViewById(ViewIds.deviceConnection);
		deviceModel = view.findViewById(ViewIds.deviceModel);
		deviceMark = view.findViewById(ViewIds.deviceMark);
		flHelmetLogo = view.findViewById(ViewIds.flHelmetLogo);
		helmetImg = view.findViewById(ViewIds.helmetImg);
		marketLayout = view.findViewById(ViewIds.marketLayout);
		marketEntrance = view.findViewById(ViewIds.marketEntrance);
		marketHide = view.findViewById(ViewIds.marketHide);
		deviceConnect = view.findViewById(ViewIds.deviceConnect);
		deviceConnecting = view.findViewById(ViewIds.deviceConnecting);
		deviceInfo = view.findViewById(ViewIds.deviceInfo);
		timeView = view.findViewById(ViewIds.timeView);
		batteryView = view.findViewById(ViewIds.batteryView);
		batteryTv = view.findViewById(ViewIds.batteryTv);
		volumeView = view.findViewById(ViewIds.volumeView);
		volumeTv = view.findViewById(ViewIds.volumeTv);
		firmware = view.findViewById(ViewIds.firmware);
		light = view.findViewById(ViewIds.light);
		blackout = view.findViewById(ViewIds.blackout);
    }

    /**
     * Equivalent to inflate(inflater, null, false); the returned root has no parent and no
     * parent-derived layout params.
     */
    public static HelmetFragmentHomeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    public static HelmetFragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		// viewGroup is passed only to build the root's layout params; false keeps the inflater
		// from attaching, which is done below if at all.
		View view = inflater.inflate(LayoutIds2.layoutFragmentHome, viewGroup, false);
		HelmetFragmentHomeBinding binding = new HelmetFragmentHomeBinding(view);
		// Needs a non-null viewGroup; addView then uses the layout params the inflater already set
		// on the root.
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
