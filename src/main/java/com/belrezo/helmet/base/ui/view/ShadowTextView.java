/*
 * A medium text view that fades its text with a vertical gradient once it is scrolled. On each
 * scroll it installs a shader on the text paint starting at the scroll offset, and it removes the
 * shader when the offset returns to the top. It also clears the shader on resize when all of the
 * content fits in the view.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.belrezo.helmet.common.ColorIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowTextView extends MediumTextView {

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        TextPaint paint = this.getPaint();
        Intrinsics.checkExpressionValueIsNotNull(paint, "paint");
        float y;
        Shader shader;
        // At offset 0, the plain text color returns.
        if (t == 0) {
            shader = (Shader) null;
        } else {
            y = (float) t;
            // The gradient starts at the scroll offset, which is the top of the visible area, and
            // spans three text sizes, from the shadow color to -1 (opaque white); CLAMP holds the
            // end color below that. Example: text size 40 and t 100 span y 100 to 220.
            shader = (Shader) (new LinearGradient(0.0F, y, 0.0F, y + this.getTextSize() * (float) 3, new int[]{DisplayUtils.getColor2(ColorIds.colorShadow), -1}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP));
        }

        // A shader on the paint replaces its plain color when the glyphs are drawn.
        paint.setShader(shader);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A non-positive difference means all of the text fits, so there is no scrolling and no
        // fade.
        if (this.computeVerticalScrollRange() - h <= 0) {
            TextPaint paint = this.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "paint");
            paint.setShader((Shader) null);
        }

    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        // Mask 4 routes this form to the three-argument constructor with defStyleAttr 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

}
