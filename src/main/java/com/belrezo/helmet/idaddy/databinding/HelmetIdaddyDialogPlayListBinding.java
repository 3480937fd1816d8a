/*
 * Binds the play list dialog layout: a RoundImageView, the works name and count texts, an arrow
 * ImageView, a RecyclerView and a close TextView, all found by id under the root. The RecyclerView
 * is only located here; this class sets no layout manager or adapter on it.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.RoundImageView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

public class HelmetIdaddyDialogPlayListBinding extends BaseModel {

    public final RoundImageView ivAlbum;
    public final MediumTextView tvWorksName;
    public final TextView tvWorksNum;
    public final ImageView ivArrow;
    /**
     * Typed as the plain RecyclerView, unlike the nested recycler types used by the work info and
     * audio list bindings.
     */
    public final RecyclerView recvList;
    public final TextView btClose;

    public HelmetIdaddyDialogPlayListBinding(View root) {
        super(root);

        ivAlbum = root.findViewById(IdRes.iv_album);
        tvWorksName = root.findViewById(IdRes.tv_works_name);
        tvWorksNum = root.findViewById(IdRes.tv_works_num);
        ivArrow = root.findViewById(IdRes.iv_arrow);
        recvList = root.findViewById(IdRes.recv_list);
        btClose = root.findViewById(IdRes.bt_close);

    }

    /**
     * Builds the tree with no parent, so root gets no layout parameters from a parent here.
     */
    public static HelmetIdaddyDialogPlayListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyDialogPlayListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        root = inflater.inflate(LayoutRes.helmet_idaddy_dialog_play_list, parent, false);
        HelmetIdaddyDialogPlayListBinding binding = new HelmetIdaddyDialogPlayListBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
