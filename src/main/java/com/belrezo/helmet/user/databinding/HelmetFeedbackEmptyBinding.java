/*
 * Inflates the empty-state feedback layout and exposes its LinearLayoutCompat container as
 * emptyView.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetFeedbackEmptyBinding extends BaseModel {
    public final LinearLayoutCompat emptyView;

    public HelmetFeedbackEmptyBinding(View view) {
        super(view);
        // a view found under this id that is not a LinearLayoutCompat throws ClassCastException
        // during construction
        this.emptyView = (LinearLayoutCompat) view.findViewById(ViewIds.emptyView);
    }

    public static HelmetFeedbackEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetFeedbackEmpty, parent, false);
        HelmetFeedbackEmptyBinding binding = new HelmetFeedbackEmptyBinding(view);
        // parent must be non-null when attachToParent is true; the one-argument inflate avoids
        // this by passing false
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
