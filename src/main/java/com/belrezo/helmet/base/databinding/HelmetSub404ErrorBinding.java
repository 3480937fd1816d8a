/*
 * Binds the sub 404 error layout, made of a LinearLayoutCompat container and a StateTextView retry
 * control. The fields reuse the empty-view IDs, so code handling this layout reads emptyView and
 * emptyRetryView rather than error-named fields.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetSub404ErrorBinding extends BaseModel {
    public final StateTextView emptyRetryView;
    public final LinearLayoutCompat emptyView;

    public HelmetSub404ErrorBinding(View rootView) {
        super(rootView);
        this.emptyView = rootView.findViewById(ViewIds.empty_view);
        // Both children come from one lookup pass over rootView; either is null if its ID is
        // absent.
        this.emptyRetryView = rootView.findViewById(ViewIds.empty_retry_view);
    }

    public static HelmetSub404ErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is fine only while attachToRoot is false, since attaching calls
     * parent.addView.
     */
    public static HelmetSub404ErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_sub_404_error, parent, false);
        HelmetSub404ErrorBinding viewModel = new HelmetSub404ErrorBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
