/*
 * Spins a bitmap around the view's center, without end, while the view itself is visible. The
 * constructor decodes the bitmap and pre-translates a matrix so that the bitmap's center sits at
 * the origin. onSizeChanged stores the view center, and onDraw moves the canvas there, rotates by
 * rotateDegrees and draws. A lazily built ObjectAnimator drives rotateDegrees from 0 to 360
 * through a custom Property. It is started when this view becomes VISIBLE and cancelled when the
 * view turns invisible or gone, or is detached.
 */
package com.belrezo.helmet.base.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.belrezo.helmet.common.DrawableRes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadingView
        extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap spinnerBitmap;
    private float offsetX;
    private float offsetY;
    private final Lazy rotateAnimatorLazy;
    /**
     * Current angle in degrees; written through the animator's Property and read by onDraw.
     */
    private float rotateDegrees;

    /**
     * The first call builds the animator through the lazy factory; later calls return the same
     * instance.
     */
    private final ObjectAnimator getRotateAnimator() {
        return (ObjectAnimator) this.rotateAnimatorLazy.getValue();
    }

    /**
     * This is the target of the "rotateDegrees" animator property, which calls it directly.
     * Each call redraws the view.
     */
    private final void setRotateDegrees(float degrees) {
        this.rotateDegrees = degrees;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calling the getter here builds the animator if it was never used, then stops it so it no
        // longer invalidates a detached view.
        getRotateAnimator().cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.save();
            // Translating and then rotating turns the canvas about the view center, and the matrix
            // then puts the bitmap's center on that point. Example: a 200 by 120 view and a 64 by
            // 64 bitmap draw it from (-32, -32) around (100, 60).
            canvas.translate(this.offsetX, this.offsetY);
            canvas.rotate(this.rotateDegrees);
            if (this.spinnerBitmap != null) {
                canvas.drawBitmap(this.spinnerBitmap, this.matrix, this.paint);
            }

            canvas.restore();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.offsetX = (float) w * 1.0F / (float) 2;
        this.offsetY = (float) h * 1.0F / (float) 2;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Intrinsics.checkParameterIsNotNull(changedView, "changedView");
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility changes start or stop the animator; a change on a parent
        // reports the parent as changedView and is ignored here.
        if (Intrinsics.areEqual(changedView, this)) {
            ObjectAnimator anim = this.getRotateAnimator();
            // 0 is View.VISIBLE. start runs again from 0 degrees, while INVISIBLE or GONE cancel
            // it, leaving the last angle in place.
            if (visibility == 0) {
                anim.start();
            } else {
                anim.cancel();
            }

        }
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the endless rotation animator on first use
        final class RotateAnimatorFactory extends Lambda<ObjectAnimator> implements Function0<ObjectAnimator> {
            RotateAnimatorFactory() {
                super(0);
            }

            @Override
            public final ObjectAnimator invoke() {
                // The Property routes each animated value into setRotateDegrees so that every
                // frame redraws; get lets the animator read the current angle.
                ObjectAnimator animator = ObjectAnimator.ofFloat(LoadingView.this,
                        new Property<LoadingView, Float>(Float.class, "rotateDegrees") {
                            @Override
                            public Float get(LoadingView view) {
                                return view.rotateDegrees;
                            }

                            @Override
                            public void set(LoadingView view, Float value) {
                                view.setRotateDegrees(value);
                            }
                        }, new float[]{0.0F, 360.0F});
                // -1 is ValueAnimator.INFINITE, and 2000 ms gives one full turn every two seconds.
                animator.setRepeatCount(-1);
                animator.setDuration((long) 2000);
                return animator;
            }
        }
        this.rotateAnimatorLazy = LazyKt.lazy(new RotateAnimatorFactory());
        Bitmap bitmap = this.spinnerBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableRes.spinner);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "it");
        // Shifts the bitmap by half its size so the rotation pivots on its center rather than on
        // its top-left corner.
        this.matrix.postTranslate(-(float) bitmap.getWidth() * 1.0F / (float) 2,
                -(float) bitmap.getHeight() * 1.0F / (float) 2);
    }

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; marker is not
     * read.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        // Mask 4 makes the two-argument form reach the three-argument constructor with
        // defStyleAttr 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

}
