/*
 * Draws an ImageSpan's drawable vertically centered on the text line instead of resting it on the
 * baseline.
 */
package app.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的 ImageSpan
 */
public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(final Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // The text center is the baseline plus the average of ascent and descent: y=100,
        // ascent=-30 and descent=10 give 90, so a drawable 40 high is drawn from 70.
        int textCenter = (y + y + paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2;
        int drawTop = textCenter - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, drawTop);
        b.draw(canvas);
        canvas.restore();
    }


}
