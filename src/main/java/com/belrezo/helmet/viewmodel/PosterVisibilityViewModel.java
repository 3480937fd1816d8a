/*
 * An Android ViewModel that exposes two LiveData holders of a three-value Visibility enum, seeded
 * in the constructor with SHOW and HIDE, for the UI to observe and change.
 */
package com.belrezo.helmet.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PosterVisibilityViewModel extends ViewModel {
    public PosterVisibilityViewModel() {
        MutableLiveData<Visibility> showLiveData = new MutableLiveData<>();
        // setValue must run on the main thread, so this ViewModel has to be created there; the
        // initial value is in place before any observer attaches.
        showLiveData.setValue(Visibility.SHOW);
        this.showState = showLiveData;

        MutableLiveData<Visibility> hideLiveData = new MutableLiveData<>();
        hideLiveData.setValue(Visibility.HIDE);
        this.hideState = hideLiveData;
    }

    /**
     * Starts as {@link Visibility#SHOW}.
     */
    private final MutableLiveData<Visibility> showState;
    /**
     * Starts as {@link Visibility#HIDE}.
     */
    private final MutableLiveData<Visibility> hideState;

    public final MutableLiveData<Visibility> getShowState() {
        return this.showState;
    }

    public final MutableLiveData<Visibility> getHideState() {
        return this.hideState;
    }

    public enum Visibility {
        SHOW,
        HIDE,
        SHOWPOINT;

        Visibility() {
        }
    }
}
