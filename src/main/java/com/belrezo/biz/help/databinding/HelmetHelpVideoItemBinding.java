/*
 * Holds typed references to one video card's views, its rounded cover image and its title. It
 * inflates the layout detached and looks each view up by id, then adds the root to a parent only
 * on request.
 */
package com.belrezo.biz.help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.biz.help.HelpLayouts;
import com.belrezo.biz.help.ViewIds;
import com.belrezo.helmet.base.ui.view.RoundImageView;

public class HelmetHelpVideoItemBinding extends BaseModel {
    public final RoundImageView ivCover;

    public final TextView tvName;

    public HelmetHelpVideoItemBinding(View root) {
        super(root);
        // HelpVideoItemDelegate.bind fills ivCover with the cover loaded from the entry's URL and
        // fills tvName with the entry's title.
        ivCover = root.findViewById(ViewIds.ivCover);
        tvName = root.findViewById(ViewIds.tvName);
    }

    public static HelmetHelpVideoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetHelpVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layout = HelpLayouts.videoItem;
        View root = inflater.inflate(layout, parent, false);
        HelmetHelpVideoItemBinding viewBinding = new HelmetHelpVideoItemBinding(root);
        if (attachToParent) {
            parent.addView(viewBinding.root);
        }
        return viewBinding;
    }
}
