/*
 * Opens the topic screen for a description row's bizId when the row is tapped, and ignores taps
 * within delayMillis of the previous accepted one on that row. It reads the entry through
 * HelpDescItemDelegate's static accessor, because the delegate's field is private.
 */
package com.belrezo.biz.help.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.biz.help.model.HelpConfigInfo;
import com.belrezo.helmet.activity.TopicActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DescItemClickListener implements View.OnClickListener {
    final View view;
    final long delayMillis;
    final HelpDescItemDelegate delegate;

    public DescItemClickListener(View view, long delayMillis, HelpDescItemDelegate delegate) {
        this.view = view;
        this.delayMillis = delayMillis;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that come too soon after the previous one, except on checkable views
        if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > delayMillis ||
                this.view instanceof Checkable) {
            // The time is stored before the activity starts, so a second tap that arrives while it
            // launches falls inside the window. A Checkable view skips the window and always
            // passes.
            ViewClickUtils.setLastClickTime(this.view, currentTime);
            final View it = this.view;

            final Context context = it.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "it.context");
            final HelpConfigInfo helpConfigInfo = HelpDescItemDelegate.getHelpConfigInfo(delegate);
            // Description rows open the topic as a non-video one
            TopicActivity.Companion.start(context, helpConfigInfo.getBizId(), false);
        }
    }
}
