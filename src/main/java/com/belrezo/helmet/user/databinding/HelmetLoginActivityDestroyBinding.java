/*
 * Inflates the destroy screen layout and binds seven widgets from it: the llUnDestroy and
 * llDestroySuccess containers, three texts, the ckDestroy checkbox and the commit button. Screen
 * code can switch between the two containers through these fields.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetLoginActivityDestroyBinding extends BaseModel {
    public final AppCompatCheckBox ckDestroy;
    public final LinearLayout llDestroySuccess;
    public final LinearLayout llUnDestroy;
    public final MediumTextView btnCommit;
    public final TextView tvDestroyInfo;
    public final TextView tvDestroySuccess;
    public final TextView tvNotCheckTips;

    /**
     * a missing id leaves its field null, since findViewById returns null and casting null
     * succeeds
     */
    public HelmetLoginActivityDestroyBinding(View view) {
        super(view);
        this.llUnDestroy = (LinearLayout) view.findViewById(ViewIds.llUnDestroy);
        this.tvDestroyInfo = (TextView) view.findViewById(ViewIds.tvDestroyInfo);
        this.tvNotCheckTips = (TextView) view.findViewById(ViewIds.tvNotCheckTips);
        this.ckDestroy = (AppCompatCheckBox) view.findViewById(ViewIds.ckDestroy);
        this.llDestroySuccess = (LinearLayout) view.findViewById(ViewIds.llDestroySuccess);
        this.tvDestroySuccess = (TextView) view.findViewById(ViewIds.tvDestroySuccess);
        this.btnCommit = (MediumTextView) view.findViewById(ViewIds.btnCommit);
    }

    public static HelmetLoginActivityDestroyBinding inflate(LayoutInflater inflater) {
        // the no-parent overload cannot reach addView, so it needs no container
        return inflate(inflater, null, false);
    }

    public static HelmetLoginActivityDestroyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is called with attachToRoot false even when attachToParent is true, so the view
        // is never added twice; adding happens below
        View view = inflater.inflate(LayoutIds2.helmetLoginActivityDestroy, parent, false);
        HelmetLoginActivityDestroyBinding binding = new HelmetLoginActivityDestroyBinding(view);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
