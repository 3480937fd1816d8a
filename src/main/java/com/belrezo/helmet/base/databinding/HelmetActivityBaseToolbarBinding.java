/*
 * Inflates the base toolbar-activity layout and holds the tool container, main and sub title views
 * and the content frame.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetActivityBaseToolbarBinding extends BaseModel {

    public final ToolContainerView toolContainer;
    public final MediumTextView mainTitle;
    public final MediumTextView subTitle;
    public final FrameLayout contentContainer;

    public HelmetActivityBaseToolbarBinding(View root) {
        super(root);

        // Lookups run once here, and each field stays null if its id is absent from the inflated
        // layout.
        toolContainer = root.findViewById(ViewIds.tool_container);
        mainTitle = root.findViewById(ViewIds.main_title);
        subTitle = root.findViewById(ViewIds.sub_title);
        contentContainer = root.findViewById(ViewIds.content_container);
    }

    public static HelmetActivityBaseToolbarBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent: nothing is attached, so the caller must add
        // binding.root itself.
        return inflate(inflater, null, false);
    }

    public static HelmetActivityBaseToolbarBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // parent is used only for layout params at this point. Attaching waits until the binding
        // exists, and addView then requires a non-null parent.
        View rootView = inflater.inflate(LayoutIds.helmet_activity_base_toolbar, parent, false);
        HelmetActivityBaseToolbarBinding binding = new HelmetActivityBaseToolbarBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
