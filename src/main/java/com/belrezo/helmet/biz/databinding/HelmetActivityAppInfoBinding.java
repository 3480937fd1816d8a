/*
 * Turns the app-info layout LayoutIds2.layoutAppInfo into a view tree and holds seven of its child
 * views in public final fields, each looked up once by its ViewIds id. The inflate methods build
 * the tree and wrap it. The constructor can also wrap a tree built elsewhere.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;
import com.belrezo.helmet.view.ProgressView;

public class HelmetActivityAppInfoBinding extends BaseModel {
	public final TextView versionTv;
	public final LinearLayout logUpload;
	public final LinearLayout appDownloadTips;
	public final LinearLayout llUpdateInfo;
	public final MediumTextView tvUpdateTitle;
	public final TextView tvUpdateInfo;
	public final ProgressView btnUpdate;
	
	/**
	 * A field is null when the tree has no view with that id, since findViewById returns null
	 * then.
	 */
	public HelmetActivityAppInfoBinding(View view) {
		super(view);
		versionTv = view.findViewById(ViewIds.versionTv);
		logUpload = view.findViewById(ViewIds.logUpload);
		appDownloadTips = view.findViewById(ViewIds.appDownloadTips);
		llUpdateInfo = view.findViewById(ViewIds.llUpdateInfo);
		tvUpdateTitle = view.findViewById(ViewIds.tvUpdateTitle);
		tvUpdateInfo = view.findViewById(ViewIds.tvUpdateInfo);
		btnUpdate = view.findViewById(ViewIds.btnUpdate);
    }

    public static HelmetActivityAppInfoBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot true, viewGroup must be non-null, because its addView is called.
     */
    public static HelmetActivityAppInfoBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
		View view = inflater.inflate(LayoutIds2.layoutAppInfo, viewGroup, false);
		HelmetActivityAppInfoBinding binding = new HelmetActivityAppInfoBinding(view);
		if (attachToRoot) {
			viewGroup.addView(binding.root);
        }
		return binding;
    }
}
