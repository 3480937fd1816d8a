/*
 * Binds a tab layout holding an AppCompatTextView title and a MsgView tip. Inflating creates the
 * tree, then the constructor resolves both children for the caller to read.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.tablayout.MsgView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetTabLayoutBinding extends BaseModel {
    public final MsgView rtvMsgTip;
    public final AppCompatTextView tvTabTitle;

    public HelmetTabLayoutBinding(View rootView) {
        super(rootView);
        // Resolved once from rootView; a missing ID yields null and a wrong view type throws
        // ClassCastException on assignment.
        this.tvTabTitle = rootView.findViewById(ViewIds.tv_tab_title);
        this.rtvMsgTip = rootView.findViewById(ViewIds.rtv_msg_tip);
    }

    public static HelmetTabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation, so attachToRoot true requires a non-null
     * parent.
     */
    public static HelmetTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_tab_layout, parent, false);
        HelmetTabLayoutBinding viewModel = new HelmetTabLayoutBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
