/*
 * Wraps the loading layout, whose only bound child is a LoadingView. Callers get it through either
 * inflate overload or by passing an already inflated root to the constructor.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LoadingView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetStatusLoadingViewBinding extends BaseModel {
    public final LoadingView loadingView;

    public HelmetStatusLoadingViewBinding(View rootView) {
        super(rootView);
        // Null if the layout has no view with this ID.
        this.loadingView = rootView.findViewById(ViewIds.loading_view);
    }

    public static HelmetStatusLoadingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to inflate only for layout params; attaching, when asked, is a separate
     * addView that needs parent non-null.
     */
    public static HelmetStatusLoadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_status_loading_view, parent, false);
        HelmetStatusLoadingViewBinding viewModel = new HelmetStatusLoadingViewBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
