/*
 * Handles taps on a memo row. A tap more than delayMillis after the last recorded tap on the same
 * view sends the item's memo to its operation callback with false.
 */
package com.belrezo.helmet.reminder.item;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class MemoItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // Ignore repeated clicks within delayMillis; checkable views always pass.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView instanceof Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentClickTime);
            // false here, against true from the delete icon, is the only way the shared callback
            // can tell a row tap from a delete tap.
            MemoItem.getOnMemoOperation(memoItem).invoke(memoItem.getMemoInfo(), false);
        }
    }

    public MemoItemClickListener(View targetView, long delayMillis, MemoItem memoItem) {

        this.targetView = targetView;
        this.delayMillis = delayMillis;
        this.memoItem = memoItem;
    }

    final View targetView;

    final long delayMillis;

    final MemoItem memoItem;

}
