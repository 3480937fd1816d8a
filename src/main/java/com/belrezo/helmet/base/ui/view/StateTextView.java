/*
 * Text view that reads two boolean style attributes into its paint at construction and dims itself
 * while pressed. Fake bold is on unless an attribute turns it off, and underline is off unless an
 * attribute turns it on. Being pressed halves the alpha of both the background drawable and the
 * whole view, and releasing restores full opacity.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.common.StyleableIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StateTextView extends AppCompatTextView {
    public StateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.STATE_TEXT_STYLEABLE, defStyleAttr, 0);
        TextPaint paint = getPaint();
        paint.setFakeBoldText(array.getBoolean(StyleableIds.FAKE_BOLD, true));
        paint.setUnderlineText(array.getBoolean(StyleableIds.UNDERLINE, false));
        // Recycled only after both values are read; the array must not be touched afterwards.
        array.recycle();
    }

    // Bits in mask select the default value for attrs (2) and defStyleAttr (4).
    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        if (background != null) {
            // 255 / 2 is integer division, so a pressed background gets alpha 127 out of 255.
            background.setAlpha(isPressed() ? (255 / 2) : 255);
        }
        setAlpha(isPressed() ? (float) (1.0 / 2) : 1F);
    }
}
