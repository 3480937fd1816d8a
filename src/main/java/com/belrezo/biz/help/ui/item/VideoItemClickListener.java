/*
 * Opens the topic screen for a video card's bizId with the video flag set when the card is tapped.
 * It uses the same per-view debounce as the description-row listener: a click within delayMillis
 * of the last accepted one is dropped unless the view is Checkable.
 */
package com.belrezo.biz.help.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.activity.TopicActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoItemClickListener implements View.OnClickListener {
    final View view;
    final long delayMillis;
    final HelpVideoItemDelegate delegate;

    public VideoItemClickListener(View view, long delayMillis, HelpVideoItemDelegate delegate) {
        this.view = view;
        this.delayMillis = delayMillis;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        // With the 800 ms delay that HelpVideoItemDelegate passes, a second tap 300 ms after the
        // first is dropped, and one 1000 ms after it opens the topic again.
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that come too soon after the previous one, except on checkable views
        if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > delayMillis ||
                this.view instanceof Checkable) {
            ViewClickUtils.setLastClickTime(this.view, currentTime);
            final View it = this.view;

            final Context context = it.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "it.context");
            // true marks the topic as a video, the counterpart of the false passed for description
            // rows.
            TopicActivity.Companion.start(context, delegate.getHelpConfigInfo().getBizId(), true);
        }
    }
}
