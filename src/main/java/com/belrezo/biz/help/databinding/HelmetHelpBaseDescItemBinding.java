/*
 * Holds typed references to one description row: its title text, its right-hand image and its
 * divider line. It inflates the same way as the other help bindings: inflate detached, look up
 * each view by id, then add the root to the parent only on request.
 */
package com.belrezo.biz.help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.biz.help.HelpLayouts;
import com.belrezo.biz.help.ViewIds;

public class HelmetHelpBaseDescItemBinding extends BaseModel {
    public final TextView tvName;

    public final ImageView ivRight;

    public final View line;

    public HelmetHelpBaseDescItemBinding(View root) {
        super(root);
        tvName = root.findViewById(ViewIds.tvName);
        ivRight = root.findViewById(ViewIds.ivRight);
        line = root.findViewById(ViewIds.line);
    }

    /**
     * With a null parent, the layout params declared on the root in the layout are not applied,
     * because there is no parent to generate them from.
     */
    public static HelmetHelpBaseDescItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetHelpBaseDescItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layout = HelpLayouts.baseDescItem;
        View root = inflater.inflate(layout, parent, false);
        HelmetHelpBaseDescItemBinding viewBinding = new HelmetHelpBaseDescItemBinding(root);
        if (attachToParent) {
            parent.addView(viewBinding.root);
        }
        return viewBinding;
    }
}
