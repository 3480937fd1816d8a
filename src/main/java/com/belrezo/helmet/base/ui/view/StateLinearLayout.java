/*
 * A layout that dims itself and its background while pressed and restores both on release.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StateLinearLayout extends LinearLayoutCompat {

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable bg = getBackground();
        if (bg != null) {
            // The two alphas stack: a background alpha of 127 of 255 times a view alpha of 0.5
            // leaves the background at about a quarter opacity while pressed.
            bg.setAlpha(this.isPressed() ? 127 : 255);
        }

        this.setAlpha(this.isPressed() ? 0.5F : 1.0F);
    }

    public StateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public StateLinearLayout(Context context, AttributeSet attrs) {
        // Mask 4 routes the two-argument form to the three-argument constructor with defStyleAttr
        // 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

}
