/*
 * Holds the views of one child row inflated from layoutList: a LinearLayout container plus title,
 * status and tips texts, looked up once by id in the constructor.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BaseModel;
import app.permission.LayoutIds;
import app.core.permission.res.ViewIds;

import com.belrezo.helmet.base.ui.view.MediumTextView;

public class HelmetPermissionItemChildBinding extends BaseModel {
    public final LinearLayout llCallPermissions;
    public final TextView tvStatus;
    public final TextView tvTips;
    public final MediumTextView tvTitle;

    /**
     * The title is cast to MediumTextView and the others to plain types; a view of a different
     * type under these ids fails the cast.
     */
    public HelmetPermissionItemChildBinding(View view) {
        super(view);
        this.llCallPermissions = (LinearLayout) view.findViewById(ViewIds.llCallPermissions);
        this.tvTitle = (MediumTextView) view.findViewById(ViewIds.tvTitle);
        this.tvStatus = (TextView) view.findViewById(ViewIds.tvStatus);
        this.tvTips = (TextView) view.findViewById(ViewIds.tvTips);
    }

    public static HelmetPermissionItemChildBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflated root is added to viewGroup only when z is true, which then needs a non-null
     * viewGroup.
     */
    public static HelmetPermissionItemChildBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        HelmetPermissionItemChildBinding helmetPermissionItemChildBinding = new HelmetPermissionItemChildBinding(layoutInflater.inflate(LayoutIds.layoutList, viewGroup, false));
        if (z) {
            viewGroup.addView(helmetPermissionItemChildBinding.root);
        }
        return helmetPermissionItemChildBinding;
    }
}
