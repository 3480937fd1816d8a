/*
 * Draws a four-digit clock face from bitmaps: a separator image in the center and two digits on
 * each side, cut from a strip of ten equal digit cells. setTime or setDuration fill the
 * four-character text, and setTimeBitmap supplies the strip. onSizeChanged fixes the vertical
 * extents, then onDraw moves the origin to the view center and draws the separator before the
 * digits. The separator pass must come first because it stores the half width that the digit pass
 * uses for placement.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrezo.helmet.common.IconIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class TimeView extends View {
    private final Paint paint;
    private final Rect bitmapRect;
    private final Rect separatorRect;
    private final Rect digitSrcRect;
    private final Rect digitDstRect;
    private Bitmap separatorBitmap;
    private Bitmap timeBitmap;
    private String timeText;
    private int digitSpacing;
    private int halfSeparatorWidth;
    private float digitWidth;

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapRect = new Rect();
        separatorRect = new Rect();
        digitSrcRect = new Rect();
        digitDstRect = new Rect();
        timeText = "0000";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), IconIds.TIME_SEPARATOR);
        bitmapRect.right = bitmap.getWidth();
        bitmapRect.bottom = bitmap.getHeight();
        separatorBitmap = bitmap;
    }

    private void drawSeparator(Canvas canvas) {
        Bitmap bitmap = separatorBitmap;
        if (bitmap != null) {
            // Example: a 20 x 60 separator in a 120 px tall view gives scale 2 and a half width of
            // 20, so the separator spans x -20 to 20 around the center.
            float scale = (float) this.getHeight() / ((float) bitmap.getHeight());
            int halfSeparatorWidth = (int) ((float) bitmap.getWidth() * scale / (float) 2);
            this.halfSeparatorWidth = halfSeparatorWidth;
            this.separatorRect.left = -halfSeparatorWidth;
            this.separatorRect.right = halfSeparatorWidth;
            canvas.drawBitmap(bitmap, this.bitmapRect, this.separatorRect, this.paint);
        }
    }

    private void drawDigits(Canvas canvas) {
        Bitmap bitmap = timeBitmap;
        if (bitmap != null) {
            float scale = (float) this.getHeight() / ((float) bitmap.getHeight());
            // One scaled digit cell. A 300 x 60 strip at height 120 gives scale 2 and spacing 60;
            // with a half width of 20, the four digits start at -140, -80, 20 and 80.
            this.digitSpacing = (int) ((float) bitmap.getWidth() * scale / (float) 10);
            int i = 0;
            for (int length = timeText.length(); i < length; ++i) {
                // Two digits sit on each side of the centered separator.
                digitDstRect.left = i == 0 ? -digitSpacing * 2 - halfSeparatorWidth :
                        i == 1 ? -digitSpacing - halfSeparatorWidth :
                                i == 2 ? halfSeparatorWidth : i == 3 ? halfSeparatorWidth + digitSpacing : 0;
                digitDstRect.right = digitDstRect.left + digitSpacing;
                // The digit value picks the source cell, so '7' in a 300 px strip reads source x
                // 210 to 240. A non-digit character makes parseInt throw.
                digitSrcRect.left = (int) ((float) Integer.parseInt(String.valueOf(timeText.charAt(i))) * digitWidth);
                digitSrcRect.right = (int) ((float) digitSrcRect.left + digitWidth);
                canvas.drawBitmap(bitmap, digitSrcRect, digitDstRect, paint);
            }
        }
    }

    public final void setTime(String value) {
        // Colons and spaces are removed, so "12:34" becomes "1234". "1:05" becomes "105", which
        // onDraw skips because it is not four characters.
        this.timeText = StringsKt.replace(StringsKt.replace(value, ":", "", false), " ", "", false);
        this.invalidate();
    }

    public final void setDuration(int second) {
        // Example: 754 s gives 12 min 34 s and the text "1234". At 6000 s or more the minutes
        // reach 100, the text has five characters, and nothing is drawn.
        int min = second / 60;
        int sec = second % 60;
        this.timeText = (min < 10 ? "0" + min : String.valueOf(min)) + (sec < 10 ? "0" + sec : String.valueOf(sec));
        this.invalidate();
    }

    public final Bitmap getTimeBitmap() {
        return this.timeBitmap;
    }

    public final void setTimeBitmap(Bitmap value) {
        if (value != null) {
            Bitmap it = value;
            // Each digit cell is a tenth of the strip width, and the source top stays 0 so the
            // full strip height is used. A null bitmap keeps the previous cell width, and no
            // redraw is requested here.
            digitWidth = (float) it.getWidth() / (float) 10;
            digitSrcRect.bottom = it.getHeight();
        }
        timeBitmap = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the view has a height, or when the text is not exactly four
        // characters.
        if (!(this.getHeight() == 0) && this.timeText.length() == 4) {
            if (canvas != null) {
                canvas.save();
                canvas.translate((float) canvas.getWidth() / (float) 2, (float) canvas.getHeight() / (float) 2);
                drawSeparator(canvas);
                drawDigits(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int halfHeight = h / 2;
        this.separatorRect.top = -halfHeight;
        // Both destination rects span half the height above and below the centered origin, so the
        // separator and the digits fill the full view height.
        this.separatorRect.bottom = halfHeight;
        this.digitDstRect.top = this.separatorRect.top;
        this.digitDstRect.bottom = this.separatorRect.bottom;
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bits in mask select the default value for attrs (2) and defStyleAttr (4).
    public TimeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
