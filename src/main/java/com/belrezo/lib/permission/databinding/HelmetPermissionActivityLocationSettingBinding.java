/*
 * Wraps the inflated layoutDialog view and looks up its btnSetting StateTextView once at
 * construction, so callers reach it as a field. The two inflate overloads build the view and
 * construct the binding.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;
import app.permission.LayoutIds;
import app.core.permission.res.ViewIds;

import com.belrezo.helmet.base.ui.view.StateTextView;

public class HelmetPermissionActivityLocationSettingBinding extends BaseModel {
    public final StateTextView btnSetting;

    public HelmetPermissionActivityLocationSettingBinding(View view) {
        super(view);
        this.btnSetting = (StateTextView) view.findViewById(ViewIds.btnSetting);
    }

    public static HelmetPermissionActivityLocationSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to viewGroup only when z is true, so z true
     * needs a non-null viewGroup; the one-argument overload passes null and false.
     */
    public static HelmetPermissionActivityLocationSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        HelmetPermissionActivityLocationSettingBinding helmetPermissionActivityLocationSettingBinding = new HelmetPermissionActivityLocationSettingBinding(layoutInflater.inflate(LayoutIds.layoutDialog, viewGroup, false));
        if (z) {
            viewGroup.addView(helmetPermissionActivityLocationSettingBinding.root);
        }
        return helmetPermissionActivityLocationSettingBinding;
    }
}
