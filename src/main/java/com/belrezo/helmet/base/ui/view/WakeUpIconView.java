/*
 * Draws a white disc filling the view, a stroked outline path and two short vertical bars. The
 * path and bars are shifted up together, and the bars shrink and slide sideways. A lazily built
 * AnimatorSet animates relativeOffset, relativeMove and relativeClose, and the setters with those
 * names turn a normalized factor into pixel values that onDraw reads. A restart listener loops the
 * set, visibility changes start or cancel it, and detaching and reattaching remove and restore
 * that listener.
 */
package com.belrezo.helmet.base.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.graphics.PathParser;

import com.belrezo.helmet.cache.DimensionUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WakeUpIconView extends View {
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final float offsetRange;
    private final float offsetBaseFactor;
    private final float moveRange;
    private final float lineSpacing;
    private final float lineLength;
    private final float closeRange;
    private final float closeMaxFactor;
    private final Lazy animatorSetLazy;
    private float centerX;
    private float centerY;
    private float closeAmount;
    private float verticalOffset;
    private float moveOffset;
    private float dragFactor;
    private float tailFactor;
    private Path iconPath;
    /**
     * Kept so that it can be added again after onDetachedFromWindow clears every listener.
     */
    private Animator.AnimatorListener restartListener;

    private final AnimatorSet getAnimatorSet() {
        return (AnimatorSet) this.animatorSetLazy.getValue();
    }

    private final void drawCenterCircle(Canvas canvas) {
        canvas.save();
        canvas.translate(this.centerX, this.centerY);
        // The radius is half the canvas width less 4 dp, leaving a 4 dp inset inside a circle as
        // wide as the canvas.
        canvas.drawCircle(0.0F, 0.0F, (float) canvas.getWidth() / (float) 2 - DimensionUtil.dipToPx(4.0F), this.fillPaint);
        canvas.restore();
    }

    private final void drawCloseIcon(Canvas canvas) {
        canvas.save();
        // Moving the canvas up before both drawings keeps the outline and the bars moving as one.
        canvas.translate(0.0F, -this.verticalOffset);
        this.drawPathIcon(canvas);
        this.drawCloseBars(canvas);
        canvas.restore();
    }

    private final void drawCloseBars(Canvas canvas) {
        canvas.save();
        // The origin moves to the horizontal center plus moveOffset and to the top of a vertically
        // centered bar. The two bars are then drawn lineSpacing to the left and right of it, 8 dp
        // apart.
        canvas.translate(this.centerX + this.moveOffset, this.centerY - this.lineLength / (float) 2);
        canvas.translate(-this.lineSpacing, 0.0F);
        // Each bar runs from closeAmount to lineLength - closeAmount: 3.5 dp long when closeAmount
        // is 0, and a 0.5 dp stub at the 2 dp maximum.
        canvas.drawLine(0.0F, this.closeAmount, 0.0F, this.lineLength - this.closeAmount, this.strokePaint);
        canvas.translate(this.lineSpacing * (float) 2, 0.0F);
        canvas.drawLine(0.0F, this.closeAmount, 0.0F, this.lineLength - this.closeAmount, this.strokePaint);
        canvas.restore();
    }

    /**
     * Returns Unit when a path was drawn and null otherwise; the caller here ignores the result.
     */
    private final Unit drawPathIcon(Canvas canvas) {
        Path path = this.iconPath;
        Unit result;
        if (path != null) {
            canvas.drawPath(path, this.strokePaint);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        return result;
    }

    private final void setRelativeOffset(float factor) {
        // For factors from -0.5 to 0.5 with a 5 dp range, the offset is 0 at both ends and peaks
        // at 2.5 dp at factor 0.
        this.verticalOffset = this.offsetRange * (this.offsetBaseFactor - Math.abs(factor));
        this.invalidate();
    }

    private final void setRelativeMove(float factor) {
        // Maps factors from -1 to 1 onto -2 to 2 dp; unlike the other two setters, it requests no
        // redraw.
        this.moveOffset = this.moveRange * factor;
    }

    private final void setRelativeClose(float factor) {
        // For factors from -1 to 1, closeAmount goes from 0 up to 2 dp at factor 0 and back to 0.
        this.closeAmount = this.closeRange * (this.closeMaxFactor - Math.abs(factor));
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            this.drawCenterCircle(canvas);
            this.drawCloseIcon(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = (float) w / (float) 2;
        this.centerY = (float) h / (float) 2;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts; 0 is View.VISIBLE. Canceling sets the restart
        // listener's flag, so the loop stops.
        if (Intrinsics.areEqual(changedView, this)) {
            AnimatorSet animatorSet = this.getAnimatorSet();
            if (visibility == 0) {
                animatorSet.start();
            } else {
                animatorSet.cancel();
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Canceling before listeners are removed lets the restart listener see the cancel, so it
        // does not start the set again.
        this.getAnimatorSet().cancel();
        this.getAnimatorSet().removeAllListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnimatorSet animatorSet = this.getAnimatorSet();
        // The listener list can be null once all listeners are removed. The contains check stops a
        // second copy being added, since the constructor already added this listener.
        if (this.restartListener != null && (animatorSet.getListeners() == null || !animatorSet.getListeners().contains(this.restartListener))) {
            animatorSet.addListener(this.restartListener);
        }
    }

    public WakeUpIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final class AnimatorSetFactory extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
            @Override
            public final AnimatorSet invoke() {
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator offsetAnimator = ObjectAnimator.ofFloat(WakeUpIconView.this, "relativeOffset", -0.5F, 0.5F);
                offsetAnimator.setDuration(3000L);
                // Timeline: the two-pass close runs from 0 to 1000 ms. The three move animators
                // follow back to back: 1000–1500 ms reaching -1 at 30%, 1500–2500 ms reaching +1
                // at 40%, and 2500–3000 ms returning to 0 at 30%.
                ObjectAnimator moveRightOut = ObjectAnimator.ofPropertyValuesHolder(WakeUpIconView.this, PropertyValuesHolder.ofKeyframe("relativeMove", Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(0.3F, -1.0F), Keyframe.ofFloat(1.0F, -1.0F)));

                moveRightOut.setInterpolator(new DecelerateInterpolator());
                moveRightOut.setDuration(500L);
                ObjectAnimator moveLeftIn = ObjectAnimator.ofPropertyValuesHolder(WakeUpIconView.this, PropertyValuesHolder.ofKeyframe("relativeMove", Keyframe.ofFloat(0.0F, -1.0F), Keyframe.ofFloat(0.4F, 1.0F), Keyframe.ofFloat(1.0F, 1.0F)));
                moveLeftIn.setInterpolator(new DecelerateInterpolator());
                moveLeftIn.setDuration(1000L);
                ObjectAnimator moveCenterIn = ObjectAnimator.ofPropertyValuesHolder(WakeUpIconView.this, PropertyValuesHolder.ofKeyframe("relativeMove", Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.3F, 0.0F), Keyframe.ofFloat(1.0F, 0.0F)));
                moveCenterIn.setInterpolator(new DecelerateInterpolator());
                moveCenterIn.setDuration(500L);
                ObjectAnimator closeOnceAnimator = ObjectAnimator.ofFloat(WakeUpIconView.this, "relativeClose", -1.0F, 1.0F);
                closeOnceAnimator.setDuration(250L);
                ObjectAnimator closeTwiceAnimator = closeOnceAnimator.clone();
                closeTwiceAnimator.setInterpolator(new AccelerateInterpolator());
                closeTwiceAnimator.setRepeatCount(1);
                closeTwiceAnimator.setDuration(500L);
                set.playSequentially(closeTwiceAnimator, moveRightOut, moveLeftIn, moveCenterIn);
                // closeOnce waits for both the 2000 ms delay and the end of closeTwice, so it runs
                // from 2000 to 2250 ms.
                set.play(closeOnceAnimator).after(2000L).after(closeTwiceAnimator);
                // The offset sweep starts with closeTwice at time 0, so one pass of the whole set
                // lasts 3000 ms.
                set.playTogether(offsetAnimator, closeTwiceAnimator);
                return set;
            }

            AnimatorSetFactory() {
                super(0);
            }
        }

        // Restarts the animation whenever it finishes without being canceled.
        final class RestartListener implements Animator.AnimatorListener {
            /**
             * Set by a cancel, because onAnimationEnd also follows a cancel and must not restart
             * then; onAnimationStart clears it for the next run.
             */
            private boolean canceled;

            @Override
            public final void onAnimationEnd(Animator it) {
                if (!canceled) {
                    getAnimatorSet().start();
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                canceled = true;
            }

        }

        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(DimensionUtil.dipToPx(2.0F));
        stroke.setStrokeCap(Paint.Cap.ROUND);
        stroke.setColor(Color.BLACK);
        this.strokePaint = stroke;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);

        fill.setColor(Color.WHITE);
        this.fillPaint = fill;
        this.offsetRange = DimensionUtil.dipToPx(5.0F);
        this.offsetBaseFactor = 0.5F;
        this.dragFactor = (float) 0.5;
        this.lineSpacing = DimensionUtil.dipToPx(4.0F);
        this.lineLength = DimensionUtil.dipToPx(3.5F);
        this.closeRange = DimensionUtil.dipToPx(2.0F);
        this.closeMaxFactor = 1.0F;
        this.tailFactor = 1.0F;
        this.moveRange = DimensionUtil.dipToPx(2.0F);
        this.animatorSetLazy = LazyKt.lazy(new AnimatorSetFactory());

        Path path = PathParser.createPathFromPathData("M22.6351,13L17.3649,13C13.2974,13 10,16.2974 10,20.3649C10,24.4325 13.2974,27.7299 17.3647,27.7299L22.3811,27.7289L22.6765,28.0377L23.277,28.6652C23.6589,29.0642 24.2919,29.078 24.6751,28.7115L24.7223,28.6647L26.8975,26.3915L27.0235,26.2803C28.883,24.8982 30,22.7255 30,20.3649C30,16.2974 26.7026,13 22.6351,13Z");
        Matrix matrix = new Matrix();

        Resources resources = this.getResources();
        float density = resources.getDisplayMetrics().density;
        Resources resources1 = this.getResources();
        // Scales both axes by display density, so the path coordinates are treated as dp.
        matrix.setScale(density, resources1.getDisplayMetrics().density);
        path.transform(matrix);
        this.iconPath = path;
        this.restartListener = new RestartListener();
        // This is the first getAnimatorSet call, so the set is built here, after every paint and
        // range the setters read has been assigned.
        this.getAnimatorSet().addListener(this.restartListener);
    }

    public WakeUpIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bits in mask select the default value for attrs (2) and defStyleAttr (4).
    public WakeUpIconView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
