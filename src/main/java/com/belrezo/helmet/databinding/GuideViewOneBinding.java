/*
 * Wraps the root inflated from R.layout.guide_view_one in a BaseModel; both inflate overloads
 * create a new root each call and hand it to the constructor.
 */
package com.belrezo.helmet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.R;

public class GuideViewOneBinding extends BaseModel {

    public GuideViewOneBinding(View root) {
        super(root);
    }

    public static GuideViewOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root itself when attachToParent is true; that case needs a
     * non-null parent, while the one-argument overload passes null and false.
     */
    public static GuideViewOneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_view_one, parent, false);
        GuideViewOneBinding binding = new GuideViewOneBinding(root);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

}
