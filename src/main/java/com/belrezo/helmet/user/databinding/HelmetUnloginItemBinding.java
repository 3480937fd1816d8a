/*
 * Inflates the unlogin item layout and binds its llRoot container and btnLogin button.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetUnloginItemBinding extends BaseModel {
    public final StateTextView btnLogin;
    public final LinearLayout llRoot;

    public HelmetUnloginItemBinding(View view) {
        super(view);
        this.llRoot = (LinearLayout) view.findViewById(ViewIds.llRoot);
        // btnLogin here is a StateTextView, unlike the MediumTextView under the same field name in
        // the login screen binding
        this.btnLogin = (StateTextView) view.findViewById(ViewIds.btnLogin);
    }

    public static HelmetUnloginItemBinding inflate(LayoutInflater inflater) {
        // no parent and no attach, so the caller adds the view itself
        return inflate(inflater, null, false);
    }

    public static HelmetUnloginItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetUnloginItem, parent, false);
        HelmetUnloginItemBinding binding = new HelmetUnloginItemBinding(view);
        // requires a non-null parent; the one-argument inflate never reaches this call
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
