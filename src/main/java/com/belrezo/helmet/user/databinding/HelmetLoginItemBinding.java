/*
 * Inflates the login item layout and binds its RelativeLayout, phone number text and two
 * StateTextView buttons for logout and detail.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetLoginItemBinding extends BaseModel {
    public final StateTextView btLookDetail;
    public final StateTextView btnLogout;
    public final RelativeLayout rlRoot;
    public final MediumTextView tvPhoneNumber;

    public HelmetLoginItemBinding(View view) {
        // super must run first in Java, so the base class gets the view before any field lookup
        super(view);
        this.rlRoot = (RelativeLayout) view.findViewById(ViewIds.rlRoot);
        this.btnLogout = (StateTextView) view.findViewById(ViewIds.btnLogout);
        this.tvPhoneNumber = (MediumTextView) view.findViewById(ViewIds.tvPhoneNumber);
        this.btLookDetail = (StateTextView) view.findViewById(ViewIds.btLookDetail);
    }

    public static HelmetLoginItemBinding inflate(LayoutInflater inflater) {
        // with no parent the inflated root gets no parent-generated layout params
        return inflate(inflater, null, false);
    }

    public static HelmetLoginItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetLoginItem, parent, false);
        HelmetLoginItemBinding binding = new HelmetLoginItemBinding(view);
        // attachToParent true requires a non-null parent; the view was inflated against it only
        // for layout params
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
