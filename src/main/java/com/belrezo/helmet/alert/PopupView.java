/*
 * Contract for a holder that reports its Context, View and showing state, can show, and gets a
 * dismissal callback.
 */
package com.belrezo.helmet.alert;

import android.content.Context;
import android.view.View;

public interface PopupView {

    Context getContext();

    View getView();

    boolean isShowing();

    void show();

    void onDismiss();
}
