/*
 * Paints a full-screen guide overlay through the GuideComponent draw and touch callbacks. draw
 * runs a fixed sequence: subtitle, two rounded cut-outs erased with the clear paint, footer,
 * centered multi-line body, then a white pill button. Everything sits at fixed dp offsets from the
 * top except the button, which is placed from the bottom edge. The button rectangle filled in
 * while drawing is shared with onTouchEvent for hit testing.
 */
package com.belrezo.helmet.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import app.util.DisplayUtils;

import com.belrezo.helmet.base.ui.view.guide.GuideComponent;
import com.belrezo.helmet.cache.DimensionUtil;
import com.belrezo.helmet.res.AppResources;
import com.belrezo.helmet.res.DimenIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;

import java.util.Iterator;

/**
 * 引导卡片
 */
public final class GuideCard implements GuideComponent {
    /**
     * 按钮文本
     */
    private final String titleText = DisplayUtils.getString2(AppResources.guide_button);
    /**
     * 副标题
     */
    private final String subtitleText = DisplayUtils.getString2(AppResources.guide_subtitle);
    /**
     * 说明内容上方的提示文本
     */
    private final String footerText = DisplayUtils.getString2(AppResources.guide_footer);
    /**
     * 卡片说明内容文本
     */
    private final String bodyText = DisplayUtils.getString2(AppResources.guide_body);

    /**
     * 去除部分paint
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 按钮部分start

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final float buttonWidth = DimensionUtil.dipToPx(120f);
    private final float buttonHeight = DimensionUtil.dipToPx(44f);
    private final RectF buttonRect = new RectF();
    /**
     * Half of the smaller side, min(120dp, 44dp) / 2 = 22dp, which makes the button ends fully
     * round.
     */
    private float buttonCornerRadius;
    // 按钮部分end

    // 卡片说明内容文本paint
    private final TextPaint bodyTextPaint;

    public GuideCard() {
        // CLEAR sets every pixel the paint covers to fully transparent, which is how the card
        // cut-outs are erased.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 以下按钮相关
        buttonPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.dimenToPixelSize(DimenIds.guide_button_text_size));
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        this.buttonCornerRadius = Math.min(buttonWidth, buttonHeight) / 2.0f;

        this.bodyTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // 说明内容文本
        bodyTextPaint.setTextSize(DisplayUtils.dimenToPixelSize(DimenIds.guide_body_text_size));
        bodyTextPaint.setColor(-1);
        bodyTextPaint.setFakeBoldText(true);
    }

    /**
     * 绘制按钮
     */
    private void drawButton(Canvas canvas, int width, int height) {
        buttonRect.left = (width - buttonWidth) / 2.0f;
        buttonRect.right = buttonRect.left + buttonWidth;
        buttonRect.top = height - DimensionUtil.dipToPx(84f);
        buttonRect.bottom = buttonRect.top + buttonHeight;

        // Label width is estimated as text size times character count: a 30px size and 3
        // characters give 90px, so in a 360px button textX = left + (360 - 90) / 2 = left + 135.
        float textX = buttonRect.left + (buttonWidth - textPaint.getTextSize() * (float)titleText.length()) / 2.0f;
        // Puts the baseline half a text size below the button's middle so the glyphs sit roughly
        // centered vertically.
        float textY = buttonRect.top + (buttonHeight + textPaint.getTextSize()) / 2.0f;
        canvas.drawRoundRect(buttonRect, buttonCornerRadius, buttonCornerRadius, buttonPaint);
        canvas.drawText(titleText, textX, textY, textPaint);
    }

    /**
     * 绘制卡片说明文本
     */
    private void drawBody(Canvas canvas, int width) {
        String body = bodyText;
        // Splits on newlines only to measure the longest line; StaticLayout below still receives
        // the full text and does its own line breaking.
        Iterator<String> lines = (new Regex("\\n")).split(body, 0).iterator();

        // 按最长一行估算文本宽度，不超过控件宽度
        float maxWidth;
        for(maxWidth = 0.0F; lines.hasNext(); maxWidth = Math.max((float)lines.next().length() * bodyTextPaint.getTextSize(), maxWidth)) {
        }

        // Capped at the canvas width: lines of 5 and 8 characters at a 40px size estimate 320px,
        // which a 300px canvas cuts to 300px, and StaticLayout then wraps the longer line.
        float textWidth = RangesKt.coerceAtMost((float)width, maxWidth);
        StaticLayout label = new StaticLayout(bodyText, bodyTextPaint, (int) textWidth,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0F, true);
        canvas.save();
        // Centers the textWidth-wide layout horizontally, 656dp from the top; save and restore
        // keep this shift off the button drawn next.
        canvas.translate(((float) width - textWidth) / 2.0F, DimensionUtil.dipToPx(656.0F));
        label.draw(canvas);
        canvas.restore();
    }

    /**
     * 下方卡片上部去除
     */
    private void drawLowerCard(Canvas canvas, int width) {
        // Erases a 20dp-radius rounded rectangle with 10dp side margins, from 252dp to 560dp down.
        RectF lowerCardRect = new RectF(DimensionUtil.dipToPx(10.0F), DimensionUtil.dipToPx(252.0F), (float)width - DimensionUtil.dipToPx(10.0F), DimensionUtil.dipToPx(560.0F));
        canvas.drawRoundRect(lowerCardRect, DimensionUtil.dipToPx(20.0F), DimensionUtil.dipToPx(20.0F), clearPaint);
    }

    /**
     *  上方卡片上部去除
     */
    private void drawUpperCard(Canvas canvas, int width) {
        RectF upperCardRect = new RectF(DimensionUtil.dipToPx(10.0F), DimensionUtil.dipToPx(94.0F), (float)width - DimensionUtil.dipToPx(10.0F), DimensionUtil.dipToPx(224.0F));
        canvas.drawRoundRect(upperCardRect
                , DimensionUtil.dipToPx(20.0F)
                , DimensionUtil.dipToPx(20.0F)
                , clearPaint);
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        String subtitle = subtitleText;

        canvas.drawText(subtitle
                , ( (float)width - bodyTextPaint.getTextSize() * (float)subtitleText.length()) / 2.0F
                , DimensionUtil.dipToPx(76.0F)
                , bodyTextPaint);
        // The cut-outs are made after the subtitle and before the footer, body and button, so text
        // drawn later is not erased.
        drawUpperCard(canvas, width);
        drawLowerCard(canvas, width);



        canvas.drawText(footerText
                , (width - bodyTextPaint.getTextSize() * (float)footerText.length()) / 2
                , DimensionUtil.dipToPx(600.0F)
                , bodyTextPaint);
        drawBody(canvas, width);
        drawButton(canvas, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Consumes the touch only when it lands inside the last drawn button; before the first
        // draw the rectangle is empty and RectF.contains returns false.
        return buttonRect.contains(event.getX(), event.getY());
    }
}
