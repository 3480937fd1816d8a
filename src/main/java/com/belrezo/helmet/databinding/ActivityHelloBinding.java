/*
 * Wraps the root inflated from R.layout.activity_hello in a BaseModel; both inflate overloads
 * create a new root each call and hand it to the constructor.
 */
package com.belrezo.helmet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.R;

public class ActivityHelloBinding extends BaseModel {

    public ActivityHelloBinding(View root) {
        super(root);
    }

    public static ActivityHelloBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root to the parent only when asked, so a null parent
     * works only with attachToParent false, as the one-argument overload passes.
     */
    public static ActivityHelloBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_hello, parent, false);
        ActivityHelloBinding binding = new ActivityHelloBinding(root);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

}
