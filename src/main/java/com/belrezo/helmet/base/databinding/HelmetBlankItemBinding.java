/*
 * Inflates the blank item layout and keeps only its root; no child views are looked up.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.common.LayoutIds;

public class HelmetBlankItemBinding extends BaseModel {

    public HelmetBlankItemBinding(View root) {
        super(root);
    }

    public static HelmetBlankItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetBlankItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // With a null parent no container layout params apply, and attachToParent must then be
        // false.
        View rootView = inflater.inflate(LayoutIds.helmet_blank_item, parent, false);
        HelmetBlankItemBinding binding = new HelmetBlankItemBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
