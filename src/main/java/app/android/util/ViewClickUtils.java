/*
 * Throttles clicks by storing each view's last accepted click time in its tag under
 * ResIds.resourceId, so the timing state lives on the view itself rather than in the listener. The
 * function overload wraps its callback in FunctionClickListener and takes the same path. The
 * $default forms supply 800 ms when the mask omits the interval. setViewVisible is a separate
 * show-or-GONE toggle.
 */
package app.android.util;

import android.view.View;
import android.widget.Checkable;

import app.util.ResIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View 的点击防抖与显示隐藏
 */
final public class ViewClickUtils {

    public static final <T extends View> void throttleClick(final T $this$clickThrottle, final View.OnClickListener onClickListener, final long throttleMillis) {
        final T target = $this$clickThrottle;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();

                long lastClickTime = getLastClickTime(target);
                // A click passes when it is more than throttleMillis from the last accepted click
                // in either direction, and the first click is compared against 0. Checkable views
                // skip the throttle entirely.
                if (Math.abs(currentTimeMillis - lastClickTime) > throttleMillis || target instanceof Checkable) {
                    setLastClickTime(target, currentTimeMillis);
                    onClickListener.onClick(target);
                }
            }
        });
    }

    public static final <T extends View> void throttleClick(T $this$throttleClick, Function1<? super View, Unit> onClick, long throttleMillis) {
        throttleClick($this$throttleClick, new FunctionClickListener(onClick), throttleMillis);
    }


    public static final <T extends View> void setLastClickTime(final T $this$lastClickTime, long lastClickTime) {
        T t = $this$lastClickTime;
        t.setTag(ResIds.resourceId, lastClickTime);
    }

    public static final <T extends View> long getLastClickTime(final T $this$lastClickTime) {
        final T t = $this$lastClickTime;
        Object object = t.getTag(ResIds.resourceId);
        // A missing tag, or one that is not a Long, reads as 0.
        return object instanceof Long ? (long) object : 0;
    }

    public static final void setViewVisible(View $this$setViewVisible, boolean display) {
        // Hidden views use GONE, not INVISIBLE, so they take no layout space.
        $this$setViewVisible.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    // 默认参数：throttleMillis = 800
    public static void throttleClick$default(View view, View.OnClickListener onClickListener, long throttleMillis, int mask, Object marker) {
        throttleClick(view, onClickListener, (mask & 2) != 0 ? 800L : throttleMillis);
    }

    // 默认参数：throttleMillis = 800
    public static void throttleClick$default(View view, Function1<? super View, Unit> onClick, long throttleMillis, int mask, Object marker) {
        throttleClick(view, onClick, (mask & 2) != 0 ? 800L : throttleMillis);
    }

}
