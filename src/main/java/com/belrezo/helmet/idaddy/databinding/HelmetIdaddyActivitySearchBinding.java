/*
 * Binds the search activity layout: an AppCompatEditText for input, a MediumTextView cancel label
 * and a FrameLayout content container, each found by id under the inflated root. Construction and
 * inflation follow the same pattern as the other bindings in this package, with attaching to a
 * parent done only on request.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

public class HelmetIdaddyActivitySearchBinding extends BaseModel {

    public final AppCompatEditText etSearch;
    public final MediumTextView searchCancel;
    public final FrameLayout searchContentContainer;

    public HelmetIdaddyActivitySearchBinding(View root) {
        super(root);

        etSearch = root.findViewById(IdRes.et_search);
        searchCancel = root.findViewById(IdRes.search_cancel);
        searchContentContainer = root.findViewById(IdRes.search_content_container);

    }

    public static HelmetIdaddyActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        // With a null parent, LayoutInflater cannot build layout parameters for root, so its
        // declared layout_ attributes are not applied at this step.
        root = inflater.inflate(LayoutRes.helmet_idaddy_activity_search, parent, false);
        HelmetIdaddyActivitySearchBinding binding = new HelmetIdaddyActivitySearchBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
