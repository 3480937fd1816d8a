/*
 * Inflates the list activity layout and exposes its single FrameLayout container, found by id
 * under the root. Through the three-argument inflate, a true attachToParent adds the root to
 * parent after the binding is built.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

public class HelmetIdaddyActivityListBinding extends BaseModel {

    public final FrameLayout listContentContainer;

    public HelmetIdaddyActivityListBinding(View root) {
        super(root);

        listContentContainer = root.findViewById(IdRes.list_content_container);

    }

    public static HelmetIdaddyActivityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        root = inflater.inflate(LayoutRes.helmet_idaddy_activity_list, parent, false);
        HelmetIdaddyActivityListBinding binding = new HelmetIdaddyActivityListBinding(root);

        if (attachToParent) {
            // parent must be non-null here or addView throws NullPointerException; the
            // one-argument overload avoids this branch by passing false.
            parent.addView(binding.root);
        }
        return binding;
    }
}
