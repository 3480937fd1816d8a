/*
 * Abstract callback that subclasses implement to receive one value of type I.
 */
package com.belrezo.helmet.base.ui.activity.launch;

import android.annotation.SuppressLint;

public abstract class AbstractResultCallback<I> {
    public abstract void onResult(@SuppressLint("UnknownNullness") I input);
}
