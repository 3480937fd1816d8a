/*
 * Wraps the view inflated from R.layout.activity_dummy in a BaseModel; both inflate overloads
 * build a fresh root and pass it to the constructor, which hands it to BaseModel.
 */
package com.belrezo.helmet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.R;

public class ActivityDummyBinding extends BaseModel {

    public ActivityDummyBinding(View root) {
        super(root);
    }

    public static ActivityDummyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then adds the root itself, so attachToParent true needs a
     * non-null parent; the one-argument overload passes a null parent.
     */
    public static ActivityDummyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dummy, parent, false);
        ActivityDummyBinding binding = new ActivityDummyBinding(root);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

}
