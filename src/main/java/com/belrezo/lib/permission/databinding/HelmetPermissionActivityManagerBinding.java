/*
 * Binds the views of the layoutItem layout: the header row, the back and permission icons, the
 * title texts and the permission RecyclerView. Each is found by id once in the constructor and
 * kept in a final field. inflate builds the view tree and wraps it, and callers then work through
 * the fields instead of calling findViewById.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;
import app.permission.LayoutIds;
import app.core.permission.res.ViewIds;

import com.belrezo.helmet.base.ui.view.MediumTextView;

public class HelmetPermissionActivityManagerBinding extends BaseModel {
    public final ImageView ivBack;
    public final ImageView ivPermissionIcon;
    public final LinearLayout llHead;
    public final RecyclerView recvPermission;
    public final TextView tvAllPermissionSubTitel;
    public final MediumTextView tvAllPermissionTitle;
    public final TextView tvTitle;

    /**
     * Each lookup is cast to the declared widget type, so a view of another type under one of
     * these ids fails with a ClassCastException, while a missing id leaves that field null.
     */
    public HelmetPermissionActivityManagerBinding(View view) {
        super(view);
        this.llHead = (LinearLayout) view.findViewById(ViewIds.llHead);
        this.ivBack = (ImageView) view.findViewById(ViewIds.ivBack);
        this.tvTitle = (TextView) view.findViewById(ViewIds.tvTitle);
        this.ivPermissionIcon = (ImageView) view.findViewById(ViewIds.ivPermissionIcon);
        this.tvAllPermissionTitle = (MediumTextView) view.findViewById(ViewIds.tvAllPermissionTitle);
        this.tvAllPermissionSubTitel = (TextView) view.findViewById(ViewIds.tvAllPermissionSubTitel);
        this.recvPermission = (RecyclerView) view.findViewById(ViewIds.recvPermission);
    }

    public static HelmetPermissionActivityManagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HelmetPermissionActivityManagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is done by hand after the binding exists, so viewGroup may be null only while
        // z is false.
        HelmetPermissionActivityManagerBinding helmetPermissionActivityManagerBinding = new HelmetPermissionActivityManagerBinding(layoutInflater.inflate(LayoutIds.layoutItem, viewGroup, false));
        if (z) {
            viewGroup.addView(helmetPermissionActivityManagerBinding.root);
        }
        return helmetPermissionActivityManagerBinding;
    }
}
