/*
 * Gives typed access to a layout holding a content frame, a list area with a RecyclerView, an
 * empty-state block and a back button. Each inflate overload builds the tree and passes it to the
 * constructor, which resolves each child once for the public fields.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetRecvLayoutBinding extends BaseModel {
    public final FrameLayout layoutContent;
    public final LinearLayout layoutEmpty;
    public final LinearLayout layoutRecv;
    public final RecyclerView recv;
    public final StateImageView ivBack;

    public HelmetRecvLayoutBinding(View rootView) {
        super(rootView);
        // Lookups run once against the given root; findViewById gives null for an ID the layout
        // lacks.
        this.layoutContent = rootView.findViewById(ViewIds.layout_content);
        this.layoutRecv = rootView.findViewById(ViewIds.layout_recv);
        this.recv = rootView.findViewById(ViewIds.recv);
        this.layoutEmpty = rootView.findViewById(ViewIds.layout_empty);
        this.ivBack = rootView.findViewById(ViewIds.iv_back);
    }

    public static HelmetRecvLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false lets LayoutInflater use it for layout params without
     * attaching; addView then attaches, so parent must be non-null when attachToRoot is true.
     */
    public static HelmetRecvLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_recv_layout, parent, false);
        HelmetRecvLayoutBinding viewModel = new HelmetRecvLayoutBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
