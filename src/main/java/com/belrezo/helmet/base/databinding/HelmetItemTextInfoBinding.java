/*
 * Inflates a text info item layout and holds its label, value and right-hand icon views.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetItemTextInfoBinding extends BaseModel {

    public final TextView tvLabel;
    public final TextView tvValue;
    public final ImageView ivRight;

    public HelmetItemTextInfoBinding(View root) {
        super(root);

        // Each id is looked up only below this item's root, so every inflated item gets its own
        // three views.
        tvLabel = root.findViewById(ViewIds.tv_label);
        tvValue = root.findViewById(ViewIds.tv_value);
        ivRight = root.findViewById(ViewIds.iv_right);
    }

    public static HelmetItemTextInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetItemTextInfoBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Passing parent without attaching gives the item root layout params for that container;
        // attaching happens only on request.
        View rootView = inflater.inflate(LayoutIds.helmet_item_text_info, parent, false);
        HelmetItemTextInfoBinding binding = new HelmetItemTextInfoBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
