/*
 * Handles taps on a reminder's delete icon. A tap more than delayMillis after the last recorded
 * tap on the same view passes the item's ReminderInfo to the item's delete callback.
 */
package com.belrezo.helmet.reminder.item;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.StateImageView;

public final class RemindDeleteClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // Ignore repeated clicks within delayMillis; checkable views always pass.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(targetView)) > delayMillis || targetView instanceof Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentClickTime);
            // The cast throws ClassCastException if the view is not a StateImageView.
            StateImageView it = (StateImageView) targetView;
            // Goes through RemindItem's static accessor because the callback field is private.
            RemindItem.getOnRemindDelete(remindItem).invoke(remindItem.getRemindInfo());
        }
    }

    public RemindDeleteClickListener(View targetView, long delayMillis, RemindItem remindItem) {

        this.targetView = targetView;
        this.delayMillis = delayMillis;
        this.remindItem = remindItem;
    }

    final View targetView;

    final long delayMillis;

    final RemindItem remindItem;

}
