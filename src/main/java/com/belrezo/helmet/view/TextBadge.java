/*
 * Implements GuideComponent by drawing a white pill with bold black text, centered horizontally on
 * the canvas and placed vertically by an offset from the top or bottom edge. draw recomputes the
 * shared bounds on every call and onTouchEvent hit-tests against them, so touches are judged by
 * the last drawn position.
 */
package com.belrezo.helmet.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;

import app.util.DisplayUtils;

import com.belrezo.helmet.base.ui.view.guide.GuideComponent;
import com.belrezo.helmet.res.AppResources;
import com.belrezo.helmet.res.DimenIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 引导中的圆角文字标签
 */
public final class TextBadge implements GuideComponent {

    public enum Placement {
        TOP, BOTTOM
    }

    private final Paint backgroundPaint;
    private float cornerRadius;
    private final RectF bounds;
    private final TextPaint textPaint;

    /**
     * Badge size in pixels, separate from the canvas size that draw receives.
     */
    private final float width;
    private final float height;
    private final float offset;
    private final Placement offsetDirection;
    private final String text;

    public TextBadge(float width, float height, float offset, Placement offsetDirection, String text) {
        super();
        Intrinsics.checkParameterIsNotNull(offsetDirection, "offsetDirection");
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.offsetDirection = offsetDirection;
        this.text = text;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();

        backgroundPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.dimenToPixelSize(DimenIds.guide_button_text_size));
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        cornerRadius = Math.min(width, height) / 2;
    }

    public TextBadge(float width, float height, float offset) {
        // Mask 24 sets bits 8 and 16, so the null direction and text become Placement.TOP and the
        // badge_text string.
        this(width, height, offset, null, null, 24, null);
    }

    public TextBadge(float width, float height, float offset, Placement offsetDirection) {
        // Mask 16 replaces only the null text with the badge_text string.
        this(width, height, offset, offsetDirection, null, 16, null);
    }

    public TextBadge(float width, float height, float offset, Placement offsetDirection, String text,  int mask, DefaultConstructorMarker marker) {
        // Bit 4 would reset offset to 0, bit 8 the direction to TOP and bit 16 the text to the
        // resource string; arguments whose bit is clear pass through unchanged.
        this(width, height, (mask & 4) != 0 ? 0.0F : offset
                , (mask & 8) != 0 ? Placement.TOP
                : offsetDirection, (mask & 16) != 0 ?
                DisplayUtils.getString2(AppResources.badge_text)
                : text);
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        RectF bounds = this.bounds;
        float startX = (width - this.width) / 2;
        bounds.left = startX;
        bounds.right = startX + this.width;
        // TOP puts the badge's top edge offset below the canvas top; BOTTOM puts it offset above
        // the canvas bottom, so height 1000 and offset 200 start the badge at 800, extending
        // downward by its own height.
        startX = this.offsetDirection == Placement.TOP ? this.offset : height - this.offset;
        bounds.top = startX;
        bounds.bottom = startX + this.height;
        // Same estimate as the guide button: text width is taken as text size times character
        // count.
        float textX = bounds.left + (this.width - this.textPaint.getTextSize() * (float)this.text.length()) / (float)2;
        float textY = this.bounds.top + (this.height + this.textPaint.getTextSize()) / (float)2;
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
        canvas.drawText(this.text, textX, textY, this.textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Bounds are all zero until the first draw, so no touch is claimed before then.
        return this.bounds.contains(event.getX(), event.getY());
    }
}
