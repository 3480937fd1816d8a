/*
 * Inflates the navigation setting selector layout and keeps its root, text view and point image.
 * Callers can then place the root in a container and update both children through the getters.
 */
package com.belrezo.base.nav.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.base.nav.NavLayoutRes;
import com.belrezo.base.nav.ResId;
import com.belrezo.helmet.base.ui.view.MediumTextView;

import kotlin.jvm.internal.Intrinsics;

public final class NavSettingSelectorView {
    private final View root;
    private final AppCompatImageView point;
    private final MediumTextView text;

    public NavSettingSelectorView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout is inflated with no parent, so the view starts detached and callers must add
        // getRoot() to a container themselves.
        View view = LayoutInflater.from(context).inflate(NavLayoutRes.nav_setting_selector, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026t_setting_selector, null)");
        this.root = view;
        // Each lookup is checked for null, so a layout missing either id fails in the constructor
        // rather than at first use.
        view = this.root.findViewById(ResId.text_nav_setting);
        Intrinsics.checkExpressionValueIsNotNull(view,"root.findViewById(R.id.text_nav_setting)");
        this.text = (MediumTextView)view;
        view = this.root.findViewById(ResId.point_nav_setting);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.point_nav_setting)");
        this.point = (AppCompatImageView)view;
    }

    public final View getRoot() {
        return this.root;
    }

    public final AppCompatImageView getPoint() {
        return this.point;
    }

    public final MediumTextView getText() {
        return this.text;
    }
}
