/*
 * Holds typed references to the QR-code dialog's views: the outer container, the QR-code group and
 * its image. It inflates the layout detached and looks up each view by id, then attaches the root
 * only when asked.
 */
package com.belrezo.biz.help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.biz.help.HelpLayouts;
import com.belrezo.biz.help.ViewIds;

public class HelmetHelpQrcodeDialogBinding extends BaseModel {
    public final LinearLayoutCompat layoutContainer;

    public final LinearLayoutCompat layoutQrcode;

    public final AppCompatImageView ivQrcode;

    public HelmetHelpQrcodeDialogBinding(View root) {
        super(root);
        // HelpQrcodeDialog puts its dismiss listener on layoutContainer and draws the QR bitmap
        // into ivQrcode.
        layoutContainer = root.findViewById(ViewIds.layoutContainer);
        layoutQrcode = root.findViewById(ViewIds.layoutQrcode);
        ivQrcode = root.findViewById(ViewIds.ivQrcode);
    }

    public static HelmetHelpQrcodeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetHelpQrcodeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must not be null, because addView is called on it.
        int layout = HelpLayouts.qrcodeDialog;
        View root = inflater.inflate(layout, parent, false);
        HelmetHelpQrcodeDialogBinding viewBinding = new HelmetHelpQrcodeDialogBinding(root);
        if (attachToParent) {
            parent.addView(viewBinding.root);
        }
        return viewBinding;
    }
}
