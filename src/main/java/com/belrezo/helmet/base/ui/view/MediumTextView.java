/*
 * A text view drawn in fake bold by default, with an option to report itself as always focused and
 * a setter that skips unchanged text. Both options come from styled attributes read once in the
 * constructor.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.common.StyleableIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class MediumTextView extends AppCompatTextView {

    private boolean alwaysFocused = false;


    public MediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.mediumTextAttrs, defStyleAttr, 0);
        TextPaint paint = getPaint();
        // Bold defaults to true, so it must be turned off by attribute or by setStyleMedium.
        paint.setFakeBoldText(ta.getBoolean(StyleableIds.mediumBold, true));
        alwaysFocused = ta.getBoolean(StyleableIds.mediumFocused, false);
        ta.recycle();
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Equality is tested with equals, so setText runs only when the new text differs from the
     * current one.
     */
    public final void setTextIfChanged(CharSequence text) {
        if (!Intrinsics.areEqual(text, this.getText())) {
            this.setText(text);
        }
    }


    @Override
    public boolean isFocused() {
        // With the attribute set, every isFocused check, including the text view's own, sees true
        // even when the view lacks input focus.
        return alwaysFocused || super.isFocused();
    }

    public final void setStyleMedium(boolean styleMedium) {
        TextPaint paint = this.getPaint();
        paint.setFakeBoldText(styleMedium);
        // Invalidating redraws the text with the new weight.
        this.invalidate();
    }
}
