/*
 * Inflates the base tip dialog layout and holds its title, close icon, content text, and cancel
 * and commit buttons.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetDialogBaseTipBinding extends BaseModel {

    public final AppCompatTextView tvTitle;
    public final ImageView ivClose;
    public final AppCompatTextView tvContent;
    public final StateTextView btnCancel;
    public final StateTextView btnCommit;

    public HelmetDialogBaseTipBinding(View root) {
        super(root);

        // HelmetActivityBaseTitleBinding uses the same tv_title id; lookups search only below this
        // root, so the two layouts don't clash.
        tvTitle = root.findViewById(ViewIds.tv_title);
        ivClose = root.findViewById(ViewIds.iv_close);
        tvContent = root.findViewById(ViewIds.tv_content);
        // The two buttons must be StateTextViews in the layout, or the implicit cast throws on
        // assignment.
        btnCancel = root.findViewById(ViewIds.btn_cancel);
        btnCommit = root.findViewById(ViewIds.btn_commit);
    }

    public static HelmetDialogBaseTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetDialogBaseTipBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Inflated detached; the addView below attaches it only on request and needs a non-null
        // parent.
        View rootView = inflater.inflate(LayoutIds.helmet_dialog_base_tip, parent, false);
        HelmetDialogBaseTipBinding binding = new HelmetDialogBaseTipBinding(rootView);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
