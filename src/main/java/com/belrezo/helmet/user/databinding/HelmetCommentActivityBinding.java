/*
 * Inflates the comment screen layout and keeps a typed reference to its comment EditText; the
 * one-argument inflate passes no parent and never attaches.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.model.BaseModel;

import com.belrezo.helmet.resourceids.LayoutIds2;
import com.belrezo.helmet.resourceids.ViewIds;

public class HelmetCommentActivityBinding extends BaseModel {
    public final EditText commentEt;

    public HelmetCommentActivityBinding(View view) {
        super(view);
        this.commentEt = (EditText) view.findViewById(ViewIds.commentEt);
    }

    public static HelmetCommentActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetCommentActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.helmetCommentActivity, parent, false);
        HelmetCommentActivityBinding binding = new HelmetCommentActivityBinding(view);
        // parent must be non-null when attachToParent is true; inflating with attachToRoot false
        // and adding the view afterwards lets the parent supply layout params while the binding
        // still gets the inflated view.
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
