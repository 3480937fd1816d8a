/*
 * Inflates the user cache item layout and binds its icon, label, cache size text and right-side
 * image, so a caller can set the label and size from the fields.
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

public class HelmetUserCacheItemBinding extends BaseModel {
    public final ImageView ivIcon;
    public final ImageView ivRight;
    public final TextView tvCacheSize;
    public final TextView tvLabel;

    public HelmetUserCacheItemBinding(View view) {
        super(view);
        this.ivIcon = (ImageView) view.findViewById(ViewIds.ivIcon);
        this.tvLabel = (TextView) view.findViewById(ViewIds.tvLabel);
        // only this row type carries tvCacheSize; the user list item binding otherwise shares
        // ivIcon, tvLabel and ivRight
        this.tvCacheSize = (TextView) view.findViewById(ViewIds.tvCacheSize);
        this.ivRight = (ImageView) view.findViewById(ViewIds.ivRight);
    }

    public static HelmetUserCacheItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetUserCacheItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetUserCacheItem, parent, false);
        HelmetUserCacheItemBinding binding = new HelmetUserCacheItemBinding(view);
        // parent must be non-null when attachToParent is true; it was given to inflate only for
        // layout params
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
