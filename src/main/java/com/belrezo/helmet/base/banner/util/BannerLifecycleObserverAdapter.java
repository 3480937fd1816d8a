/*
 * Forwards a lifecycle's ON_START, ON_STOP and ON_DESTROY events to LifecycleCallbacks, passing
 * along the owner given at construction. Events arrive only after this object is added as an
 * observer to that owner's Lifecycle.
 */
package com.belrezo.helmet.base.banner.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    /**
     * Kept so that each callback learns which owner the event came from.
     */
    private final LifecycleOwner lifecycleOwner;
    private final LifecycleCallbacks callback;

    public BannerLifecycleObserverAdapter(LifecycleOwner lifecycleOwner, LifecycleCallbacks callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        callback.onBannerDestroy(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        callback.onBannerStart(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        callback.onBannerStop(lifecycleOwner);
    }
}
