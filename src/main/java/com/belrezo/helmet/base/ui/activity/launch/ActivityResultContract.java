package com.belrezo.helmet.base.ui.activity.launch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * Pairs building the launch Intent from an input with turning the returned code and Intent into an
 * output.
 */
public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, @SuppressLint("UnknownNullness") I input);

    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);
}
