/*
 * Draws a horizontal pill-shaped progress bar: a dark full-width background with a white fill
 * whose width follows a progress fraction. onSizeChanged gives both rectangles their size and sets
 * the shared corner radius, and setProgress stores the fraction and schedules a redraw.
 */
package com.belrezo.helmet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideProgress extends View {
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final RectF backgroundRect = new RectF();
   private float cornerRadius;
   private final RectF progressRect = new RectF();
   private float progress;

   public GuideProgress(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   public GuideProgress(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
   }

   public GuideProgress(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0, so the
      // two-argument constructor, which passes 4, always gets defStyleAttr 0.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public final float getProgress() {
      return this.progress;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (canvas != null) {
         // One paint serves both shapes, so its color is reset before each is drawn.
         this.paint.setColor(Color.parseColor("#343434"));
         RectF rect = this.backgroundRect;
         float radius = this.cornerRadius;
         canvas.drawRoundRect(rect, radius, radius, this.paint);
         RectF progressRect = this.progressRect;
         float right;
         // Progress is a fraction of the width: 0.25 on a 200px canvas fills to 50px, and anything
         // above 1 fills the full width.
         if (this.progress > (float)1) {
            right = canvas.getWidth();
         } else {
            right = (float)canvas.getWidth() * this.progress;
         }

         progressRect.right = right;
         this.paint.setColor(Color.parseColor("#FFFFFF"));
         rect = this.progressRect;
         radius = this.cornerRadius;
         canvas.drawRoundRect(rect, radius, radius, this.paint);
      }

   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Half the shorter side rounds the ends into semicircles; left and top of both rectangles
      // stay at their default 0.
      this.cornerRadius = (float)Math.min(this.getWidth(), this.getHeight()) / (float)2;
      this.backgroundRect.right = (float)this.getWidth();
      this.backgroundRect.bottom = (float)this.getHeight();
      this.progressRect.bottom = (float)this.getHeight();
   }

   public final void setProgress(float progress) {
      this.progress = progress;
      this.invalidate();
   }
}
