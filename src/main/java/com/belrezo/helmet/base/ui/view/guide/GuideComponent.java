/*
 * Lets a highlight item draw its own content over the mask and, in custom-touch mode, claim
 * touches.
 */
package com.belrezo.helmet.base.ui.view.guide;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface GuideComponent {

    /**
     * 自定义绘制
     */
    void draw(Canvas canvas, int canvasWidth, int canvasHeight);

    /**
     * 是否拦截按键
     */
    boolean onTouchEvent(MotionEvent event);
}
