/*
 * Inflates one feedback list row and holds its content container, its status, time and content
 * texts and a bottom margin view, so a row can be filled from the fields alone.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetFeedbackListItemBinding extends BaseModel {
    public final View bottomMarginView;
    public final LinearLayout llContent;
    public final TextView tvContent;
    public final TextView tvStatus;
    public final TextView tvTime;

    public HelmetFeedbackListItemBinding(View view) {
        super(view);
        this.llContent = (LinearLayout) view.findViewById(ViewIds.llContent);
        this.tvStatus = (TextView) view.findViewById(ViewIds.tvStatus);
        this.tvTime = (TextView) view.findViewById(ViewIds.tvTime);
        this.tvContent = (TextView) view.findViewById(ViewIds.tvContent);
        // bottomMarginView is typed as View, so any widget kind under that id is accepted
        this.bottomMarginView = view.findViewById(ViewIds.bottomMarginView);
    }

    public static HelmetFeedbackListItemBinding inflate(LayoutInflater inflater) {
        // passing no parent here means the row gets no layout params from a container at inflate
        // time
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetFeedbackListItem, parent, false);
        HelmetFeedbackListItemBinding binding = new HelmetFeedbackListItemBinding(view);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
