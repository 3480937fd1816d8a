/*
 * Inflates the base titled-activity layout and holds its back icon, title, right-hand button and
 * content frame, each looked up once by id in the constructor.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetActivityBaseTitleBinding extends BaseModel {

    public final AppCompatImageView ivBack;
    public final MediumTextView tvTitle;
    public final AppCompatTextView btnRight;
    public final FrameLayout flContent;

    public HelmetActivityBaseTitleBinding(View root) {
        super(root);

        // findViewById returns null for any id missing from the layout, so a field is null
        // whenever the layout lacks its view.
        ivBack = root.findViewById(ViewIds.iv_back);
        tvTitle = root.findViewById(ViewIds.tv_title);
        btnRight = root.findViewById(ViewIds.btn_right);
        flContent = root.findViewById(ViewIds.fl_content);
    }

    public static HelmetActivityBaseTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityBaseTitleBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Inflates without attaching, so the binding is built first. Passing parent still gives
        // the root layout params suited to that container. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View rootView = inflater.inflate(LayoutIds.helmet_activity_base_title, parent, false);
        HelmetActivityBaseTitleBinding binding = new HelmetActivityBaseTitleBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
