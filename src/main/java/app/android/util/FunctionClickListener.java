/*
 * Adapts a Kotlin function that takes a View into a click listener, passing the clicked view
 * through and discarding the Unit result.
 */
package app.android.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 把函数包装成 OnClickListener
 */
final class FunctionClickListener implements View.OnClickListener {
    private final Function1<? super View, Unit> callback;

    FunctionClickListener(Function1<? super View, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(view);
    }

}
