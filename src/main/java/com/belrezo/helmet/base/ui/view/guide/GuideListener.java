/*
 * Receives guide lifecycle events: show, step change, finish and optional pause.
 */
package com.belrezo.helmet.base.ui.view.guide;

public interface GuideListener {

    void onStepChanged(int stepIndex);

    void onShow();

    void onFinish();

    default void onPause() {
    }

}
