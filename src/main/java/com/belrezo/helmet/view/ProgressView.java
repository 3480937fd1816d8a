/*
 * Extends StateTextView so that, while in progress mode, it paints a rounded background bar and a
 * progress fill behind its text and switches the text to a dedicated color. onSizeChanged sizes
 * the shapes from the view height, setProgress takes a percentage, and setInProgress toggles both
 * the bar drawing and the saved and restored text colors.
 */
package com.belrezo.helmet.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.util.DisplayUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.res.ColorIds;

/**
 * 自定义progressView
 */
public class ProgressView extends StateTextView {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF progressRect = new RectF();
    private final RectF bounds = new RectF();

    private int progressTextColor;
    private ColorStateList originalTextColors;

    private int progress = 0;
    private boolean inProgress = false;

    private final Path clipPath = new Path();

    private final float[] cornerRadii;


    private float cornerRadius = 0f;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerRadii = new float[8];
        initPaints(context);
    }

    private void drawProgress(Canvas canvas) {
        // 先绘制背景
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

        // 绘制进度
        if (progress == 0) {
            return;
        }

        clipPath.reset();

        // Percentage of the view width: 40 on a 300px view gives 120px.
        float progressWidth = getWidth() * progress / 100f;

        float[] rightCorners = new float[8];
        // Radii entries 2 to 5 are the top-right and bottom-right corners. With height 40, so
        // radius 20, a 30px fill gets right radii of 10, a 100px fill gets 20, and a fill of up to
        // 20px keeps square right corners.
        if (progressWidth <= cornerRadius) {
            rightCorners[2] = 0;
            rightCorners[3] = 0;
            rightCorners[4] = 0;
            rightCorners[5] = 0;
        } else {
            float right = Math.min(progressWidth - cornerRadius, cornerRadius);
            rightCorners[2] = right;
            rightCorners[3] = right;
            rightCorners[4] = right;
            rightCorners[5] = right;
        }
        RectF progressClipRect = new RectF(0, 0, progressWidth, getHeight());
        clipPath.addRoundRect(progressClipRect, rightCorners, Path.Direction.CW);

        canvas.save();
        canvas.clipPath(clipPath);
        progressRect.left = 0;
        progressRect.right = progressWidth;
        canvas.drawRect(progressRect, progressPaint);
        canvas.restore();

    }

    private void initPaints(Context context) {
        backgroundPaint.setColor(context.getResources().getColor(ColorIds.progress_background));
        progressPaint.setColor(context.getResources().getColor(ColorIds.progress_foreground));
        progressTextColor = DisplayUtils.getColor2(ColorIds.progress_text);

        // SRC_IN keeps the fill only where pixels are already drawn, so it takes on the rounded
        // left end of the background pill.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // A software layer renders the view into its own offscreen bitmap, so SRC_IN composites
        // against this view's background bar.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        backgroundPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
    }

    public int getProgress() {
        return progress;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The bar is drawn before super.onDraw so the text paints over it.
        if (inProgress) {
            drawProgress(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        progressRect.bottom = h;
        cornerRadius = h / 2f;

        cornerRadii[0] = cornerRadius;
        cornerRadii[1] = cornerRadius;
        cornerRadii[6] = cornerRadius;
        cornerRadii[7] = cornerRadius;

        bounds.set(0, 0, w, h);
    }

    public void setInProgress(boolean inProgress) {
        if (this.inProgress == inProgress) {
            return;
        }
        this.inProgress = inProgress;


        if (inProgress) {
            // Saved only on entering progress mode so that leaving restores the earlier colors;
            // the equality check above stops a repeated call from overwriting the saved value.
            originalTextColors = getTextColors();

            setTextColor(progressTextColor);
        } else {
            setTextColor(originalTextColors);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        if (progress == this.progress) {
            return;
        }
        // Values above 100 are stored as 100; the early return compares against the raw argument,
        // so repeating 150 still redraws.
        this.progress = Math.min(progress, 100);
        invalidate();
    }

}
