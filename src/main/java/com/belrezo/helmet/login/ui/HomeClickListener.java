/*
 * Go-home handler installed after a successful destruction. After the same debounce as the destroy
 * button, it posts a home router message on the event bus, which MessageRouter turns into a start
 * of MainActivity. It then finishes the destroy screen through the observer's activity.
 */
package com.belrezo.helmet.login.ui;

import android.view.View;
import android.widget.Checkable;

import app.event.EventBusHelper;
import app.message.router.RouterMessage;
import app.model.HelpPage;
import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.MediumTextView;

public final class HomeClickListener implements View.OnClickListener {

    final View clickedView;
    final long minIntervalMs;
    final DestroyStateObserver observer;

    public HomeClickListener(View view, long minIntervalMs, DestroyStateObserver destroyStateObserver) {
        this.clickedView = view;
        this.minIntervalMs = minIntervalMs;
        this.observer = destroyStateObserver;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within minIntervalMs; checkable views always pass
        if ((Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView)) > minIntervalMs) || (clickedView instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis);
            MediumTextView mediumTextView = (MediumTextView) clickedView;
            EventBusHelper.post(new RouterMessage(HelpPage.home, 0, 2, null));
            // MessageRouter handles router messages in POSTING mode. When it is registered, the
            // start of MainActivity therefore happens inside post, before this finish.
            observer.activity.finish();
        }
    }
}
