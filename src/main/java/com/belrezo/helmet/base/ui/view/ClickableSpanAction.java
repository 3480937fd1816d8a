/*
 * Makes a text range tappable: a click goes straight to the supplied function, and the range is
 * drawn in the link color with no underline.
 */
package com.belrezo.helmet.base.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.DisplayUtils;

import com.belrezo.helmet.common.ColorIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickableSpanAction extends ClickableSpan {
    private final Function1<View, Unit> clickAction;

    @Override
    public void onClick(View widget) {
        this.clickAction.invoke(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs first so that the color and underline set below replace the span's defaults.
        super.updateDrawState(ds);
        ds.setColor(DisplayUtils.getColor2(ColorIds.COLOR_LINK));
        ds.setUnderlineText(false);
    }

    public ClickableSpanAction(Function1<? super View, Unit> click) {
        super();
        this.clickAction = (Function1<View, Unit>) click;
    }
}
