/*
 * Image view that keeps its ToolContainerView.Position as its tag, and that container's layout
 * reads the tag to pick a slot. A click handler, when given, is attached with throttling.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.view.View;

import app.android.util.ViewClickUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PositionedImageView extends StateImageView {
    public PositionedImageView(Context context, int resId, ToolContainerView.Position position,
                               Function1<? super View, Unit> click) {
        // Mask 6 sets bits 2 and 4, so attrs and defStyleAttr take their default values.
        super(context, null, 0, 6, null);
        this.setImageResource(resId);
        this.setTag(position);
        if (click != null) {
            // Mask 2 keeps the default click interval.
            ViewClickUtils.throttleClick$default(this, click, 0L, 2, null);
        }

    }
}
