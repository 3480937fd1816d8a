/*
 * Inflates the bottom tab item layout once per instance and exposes its root view with the label
 * and icon found inside it, so a caller can fill them in and attach the root to a tab bar.
 */
package com.belrezo.helmet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.res.LayoutIds2;
import com.belrezo.helmet.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class BottomTabItem {
    private final MediumTextView label;
    private final AppCompatImageView icon;
    private final View root;
    public final MediumTextView getLabel() { return this.label; }
    public final AppCompatImageView getIcon() { return this.icon; }
    public final View getRoot() { return this.root; }
    public BottomTabItem(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflating with a null parent leaves the root unattached and drops any layout params
        // declared on the layout's root element, so the caller must add it to a container itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds2.bottom_tab_item, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026et_bottom_tab_item, null)");
        this.root = view;
        view = this.root.findViewById(ViewIds.tab_item_tv);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.tab_item_tv)");
        this.label = (MediumTextView)view;
        view = this.root.findViewById(ViewIds.tab_item_img);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.tab_item_img)");
        this.icon = (AppCompatImageView)view;
    }

}
