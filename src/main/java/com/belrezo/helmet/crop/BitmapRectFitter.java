/*
 * Computes the centred part of a bitmap whose aspect ratio matches a target size, so that scaling
 * it covers the target without distortion. The class is stateless and used through INSTANCE.
 */
package com.belrezo.helmet.crop;

import android.graphics.Point;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapRectFitter {
    public static final BitmapRectFitter INSTANCE = new BitmapRectFitter();

    private BitmapRectFitter() {
    }

    /**
     * 根据背景尺寸计算 bitmap 上居中的裁剪区域
     */
    public final Rect computeCropRect(Point bgRect, Point bitmap) {
        Intrinsics.checkParameterIsNotNull(bgRect, "bgRect");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        // The larger ratio makes the scaled bitmap cover the target, and dividing the target by it
        // gives the crop size in bitmap pixels. For example, a 1080x1920 target on a 1000x1000
        // bitmap gives scale 1.92, size 562x1000 and a crop from 219 to 781 across.
        float avScale = Math.max((float) bgRect.x / bitmap.x, (float) bgRect.y / bitmap.y);
        Point newSize = new Point((int) (bgRect.x / avScale), (int) (bgRect.y / avScale));
        Rect cropRect;
        if (bitmap.x > newSize.x) {
            cropRect = new Rect((bitmap.x - newSize.x) / 2, 0, (bitmap.x + newSize.x) / 2, bitmap.y);
        } else {
            //裁剪高度
            cropRect = new Rect(0, (bitmap.y - newSize.y) / 2, bitmap.x, (bitmap.y + newSize.y) / 2);
        }
        // Clamping keeps the rectangle inside the bitmap if rounding pushes an edge past it.
        cropRect.left = Math.max(0, cropRect.left);
        cropRect.top = Math.max(0, cropRect.top);
        cropRect.right = Math.min(bitmap.x, cropRect.right);
        cropRect.bottom = Math.min(bitmap.y, cropRect.bottom);
        return cropRect;
    }
}
