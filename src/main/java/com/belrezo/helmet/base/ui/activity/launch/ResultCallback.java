/*
 * Single-method callback that receives a parsed result of type O.
 */
package com.belrezo.helmet.base.ui.activity.launch;

import android.annotation.SuppressLint;

public interface ResultCallback<O> {
    void onResult(@SuppressLint("UnknownNullness") O result);
}
