/*
 * Opens the system alarm list when a reminder row is tapped. It first applies the same delayMillis
 * filter on repeated taps that the other listeners use.
 */
package com.belrezo.helmet.reminder.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class RemindAlarmClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        // Ignore repeated clicks within delayMillis; checkable views always pass.
        if (Math.abs(currentClickTime - ViewClickUtils.getLastClickTime(targetView)) <= delayMillis && !(targetView instanceof Checkable))
            return;
        // The time is recorded before the intent is checked, so a tap that finds no alarm app
        // still starts a new window.
        ViewClickUtils.setLastClickTime(targetView, currentClickTime);
        View view = this.targetView;
        Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
        Context context = view.getContext();
        // Without this check, startActivity would throw ActivityNotFoundException where nothing
        // handles SHOW_ALARMS. In that case the tap does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }

    public RemindAlarmClickListener(
        View targetView,
        long delayMillis
    ) {

        this.targetView = targetView;
        this.delayMillis = delayMillis;
    }

    final View targetView;

    final long delayMillis;

}
