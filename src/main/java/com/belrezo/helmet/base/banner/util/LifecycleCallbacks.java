/*
 * Banner hooks for start, stop and destroy, each given the LifecycleOwner;
 * BannerLifecycleObserverAdapter invokes them.
 */
package com.belrezo.helmet.base.banner.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleCallbacks extends LifecycleObserver {

    void onBannerDestroy(LifecycleOwner owner);

    void onBannerStart(LifecycleOwner owner);

    void onBannerStop(LifecycleOwner owner);
}
