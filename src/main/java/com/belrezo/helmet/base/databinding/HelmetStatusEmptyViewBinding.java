/*
 * Wraps the empty-state layout, exposing its container and the text view inside it. The
 * single-argument inflate delegates with no parent, so the result stays detached and the caller
 * adds it wherever needed.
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

public class HelmetStatusEmptyViewBinding extends BaseModel {
    public final RelativeLayout emptyView;
    public final TextView emptyViewTv;

    public HelmetStatusEmptyViewBinding(View rootView) {
        super(rootView);
        // Both IDs are looked up under the passed root; a missing ID leaves the field null.
        this.emptyView = rootView.findViewById(ViewIds.empty_view);
        this.emptyViewTv = rootView.findViewById(ViewIds.empty_view_tv);
    }

    public static HelmetStatusEmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent, when given, only shapes layout params during inflation; attaching is done by
     * addView, which needs a non-null parent.
     */
    public static HelmetStatusEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_status_empty_view, parent, false);
        HelmetStatusEmptyViewBinding viewModel = new HelmetStatusEmptyViewBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
