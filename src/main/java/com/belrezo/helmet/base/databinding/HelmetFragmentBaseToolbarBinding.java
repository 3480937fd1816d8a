/*
 * Inflates the fragment toolbar layout and holds the content frame, the tool container and seven
 * tool icons: six StateImageViews and one WakeUpIconView. All are found by id once in the
 * constructor.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.WakeUpIconView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetFragmentBaseToolbarBinding extends BaseModel {

    public final FrameLayout contentContainer;
    public final LinearLayoutCompat toolContainer;
    public final StateImageView toolBack;
    public final StateImageView toolHelp;
    public final WakeUpIconView toolWakeUp;
    public final StateImageView toolPermission;
    public final StateImageView toolSwitchDevice;
    public final StateImageView toolAddMemo;
    public final StateImageView toolNavSetting;

    public HelmetFragmentBaseToolbarBinding(View root) {
        super(root);

        // content_container and tool_container also appear in the activity toolbar binding. Here
        // the view with id tool_container must be a LinearLayoutCompat or a subclass, or the
        // implicit cast throws.
        contentContainer = root.findViewById(ViewIds.content_container);

        toolContainer = root.findViewById(ViewIds.tool_container);
        // Each icon is looked up on its own, so any icon absent from the layout leaves only its
        // own field null.
        toolBack = root.findViewById(ViewIds.tool_back);
        toolHelp = root.findViewById(ViewIds.tool_help);
        // Unlike its siblings, this view must be a WakeUpIconView.
        toolWakeUp = root.findViewById(ViewIds.tool_wake_up);
        toolPermission = root.findViewById(ViewIds.tool_permission);
        toolSwitchDevice = root.findViewById(ViewIds.tool_switch_device);
        toolAddMemo = root.findViewById(ViewIds.tool_add_memo);
        toolNavSetting = root.findViewById(ViewIds.tool_nav_setting);
    }

    public static HelmetFragmentBaseToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentBaseToolbarBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Inflated detached so the binding can be built first; the root is added to parent only
        // when attachToParent is true, which requires a non-null parent.
        View rootView = inflater.inflate(LayoutIds.helmet_fragment_base_toolbar, parent, false);
        HelmetFragmentBaseToolbarBinding binding = new HelmetFragmentBaseToolbarBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
