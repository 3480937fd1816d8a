/*
 * Handles taps on a memo's delete icon. Taps that come within delayMillis of the last recorded tap
 * on the same view are dropped. An accepted tap passes the item's memo to the item's operation
 * callback with true.
 */
package com.belrezo.helmet.reminder.item;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.StateImageView;

public final class MemoDeleteClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // Ignore repeated clicks within delayMillis; checkable views always pass.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView instanceof Checkable) {
            // The time is stored before the callback runs. With a delay of 800, a second tap 500
            // ms later leaves a gap of 500 and is dropped.
            ViewClickUtils.setLastClickTime(targetView, currentClickTime);
            // The cast throws ClassCastException if the view is not a StateImageView.
            StateImageView it = (StateImageView) targetView;
            MemoItem.getOnMemoOperation(memoItem).invoke(memoItem.getMemoInfo(), true);
        }
    }

    public MemoDeleteClickListener(View targetView, long delayMillis, MemoItem memoItem) {

        this.targetView = targetView;
        this.delayMillis = delayMillis;
        this.memoItem = memoItem;
    }

    final View targetView;

    final long delayMillis;

    final MemoItem memoItem;

}
