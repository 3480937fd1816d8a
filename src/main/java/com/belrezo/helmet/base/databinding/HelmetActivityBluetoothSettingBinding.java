/*
 * Inflates the Bluetooth setting layout and keeps its single setting button as a StateTextView.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetActivityBluetoothSettingBinding extends BaseModel {

    public final StateTextView btnSetting;

    public HelmetActivityBluetoothSettingBinding(View root) {
        super(root);

        // The generic findViewById casts on assignment, so the view with this id must be a
        // StateTextView or a ClassCastException is thrown.
        btnSetting = root.findViewById(ViewIds.btn_setting);
    }

    public static HelmetActivityBluetoothSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityBluetoothSettingBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // The inflater never attaches; the addView below does that, only when asked, and only with
        // a non-null parent.
        View rootView = inflater.inflate(LayoutIds.helmet_activity_bluetooth_setting, parent, false);
        HelmetActivityBluetoothSettingBinding binding = new HelmetActivityBluetoothSettingBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
