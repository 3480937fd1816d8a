/*
 * Inflates R.layout.activity_guide, then the constructor looks up three child views once and keeps
 * them in final fields, so callers reach them without repeated findViewById calls; the root is
 * added to the parent only after binding.
 */
package com.belrezo.helmet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.model.BaseModel;

import com.belrezo.helmet.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.view.GuideProgress;

public class ActivityGuideBinding extends BaseModel {

    public final ViewPager guide;
    public final GuideProgress guideProgress;
    public final MediumTextView start;

    /**
     * Each lookup casts to the declared type: an id missing from the layout leaves its field null,
     * and a view of another type throws ClassCastException here.
     */
    public ActivityGuideBinding(View root) {
        super(root);
        guide = (ViewPager)root.findViewById(R.id.guide);
        guideProgress = (GuideProgress)root.findViewById(R.id.guide_progress);
        start = (MediumTextView)root.findViewById(R.id.start);
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and adds the root afterward, so attachToParent true with a null
     * parent throws.
     */
    public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        ActivityGuideBinding binding = new ActivityGuideBinding(root);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

}
