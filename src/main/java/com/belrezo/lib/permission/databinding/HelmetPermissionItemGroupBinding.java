/*
 * Holds the views of one group row inflated from layoutHint: an icon, a title and a warning-count
 * text, found by id once when constructed.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.BaseModel;
import app.permission.LayoutIds;
import app.core.permission.res.ViewIds;

public class HelmetPermissionItemGroupBinding extends BaseModel {
    public final ImageView ivCall;
    public final TextView tvCallWarningCount;
    public final TextView tvTitle;

    /**
     * Lookups search the given view and its descendants; an id missing there leaves that field
     * null.
     */
    public HelmetPermissionItemGroupBinding(View view) {
        super(view);
        this.ivCall = (ImageView) view.findViewById(ViewIds.ivCall);
        this.tvTitle = (TextView) view.findViewById(ViewIds.tvTitle);
        this.tvCallWarningCount = (TextView) view.findViewById(ViewIds.tvCallWarningCount);
    }

    public static HelmetPermissionItemGroupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches by itself; with z true the root is added to viewGroup afterward, so
     * viewGroup must then be non-null.
     */
    public static HelmetPermissionItemGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        HelmetPermissionItemGroupBinding helmetPermissionItemGroupBinding = new HelmetPermissionItemGroupBinding(layoutInflater.inflate(LayoutIds.layoutHint, viewGroup, false));
        if (z) {
            viewGroup.addView(helmetPermissionItemGroupBinding.root);
        }
        return helmetPermissionItemGroupBinding;
    }
}
