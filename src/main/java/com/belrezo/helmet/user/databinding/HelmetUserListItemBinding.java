/*
 * Inflates the user list item layout and binds its icon, label, ivNew view and right-side image
 * for filling one row.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetUserListItemBinding extends BaseModel {
    public final ImageView ivIcon;
    public final View ivNew;
    public final ImageView ivRight;
    public final TextView tvLabel;

    public HelmetUserListItemBinding(View view) {
        super(view);
        this.ivIcon = (ImageView) view.findViewById(ViewIds.ivIcon);
        this.tvLabel = (TextView) view.findViewById(ViewIds.tvLabel);
        // ivNew is typed as plain View, so any widget under that id is accepted and only View
        // methods such as setVisibility are available without a cast
        this.ivNew = view.findViewById(ViewIds.ivNew);
        this.ivRight = (ImageView) view.findViewById(ViewIds.ivRight);
    }

    public static HelmetUserListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetUserListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetUserListItem, parent, false);
        HelmetUserListItemBinding binding = new HelmetUserListItemBinding(view);
        // attaching requires a non-null parent; the inflate call above never attaches, so the view
        // is added once
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
