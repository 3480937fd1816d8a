/*
 * Inflates the feedback list screen and binds its status view, RecyclerView and feedback text
 * view, so the screen's code can fill the list and switch status without repeated lookups.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetFeedbackListActivityBinding extends BaseModel {
    public final RecyclerView recvFeedback;
    public final LinearStatusView statusLayout;
    public final AppCompatTextView tvFeedback;

    public HelmetFeedbackListActivityBinding(View view) {
        super(view);
        // each lookup searches the inflated view hierarchy once, here at construction, and the
        // result is kept in a final field
        this.statusLayout = (LinearStatusView) view.findViewById(ViewIds.statusLayout);
        this.recvFeedback = (RecyclerView) view.findViewById(ViewIds.recvFeedback);
        this.tvFeedback = (AppCompatTextView) view.findViewById(ViewIds.tvFeedback);
    }

    public static HelmetFeedbackListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetFeedbackListActivity, parent, false);
        HelmetFeedbackListActivityBinding binding = new HelmetFeedbackListActivityBinding(view);
        // with a non-null parent and attachToParent true the root is appended as the parent's last
        // child
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
