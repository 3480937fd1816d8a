/*
 * Binds the plain error layout: a RelativeLayout container and the TextView that carries its
 * message. Inflation and child lookup are split, so a caller can also wrap a view it already
 * inflated by calling the constructor directly.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetStatusErrorViewBinding extends BaseModel {
    public final RelativeLayout errorView;
    public final TextView errorViewTv;

    public HelmetStatusErrorViewBinding(View rootView) {
        super(rootView);
        // If the view under this ID is not of the field's type, the generic findViewById cast
        // throws ClassCastException on assignment; a missing ID gives null.
        this.errorView = rootView.findViewById(ViewIds.error_view);
        this.errorViewTv = rootView.findViewById(ViewIds.error_view_tv);
    }

    public static HelmetStatusErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Calling this with a null parent and attachToRoot true fails at addView.
     */
    public static HelmetStatusErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_status_error_view, parent, false);
        HelmetStatusErrorViewBinding viewModel = new HelmetStatusErrorViewBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
