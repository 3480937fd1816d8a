/*
 * An Android ViewModel that holds eight independent Boolean LiveData flags, named loading, empty,
 * error, retry, footer, header, banner and toolbar, which callers set and observe through the
 * getters.
 */
package com.belrezo.helmet.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {
    /**
     * None of the flags gets an initial value, so getValue returns null until something is set,
     * and observers are not notified before the first set.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> empty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> retry = new MutableLiveData<>();
    private final MutableLiveData<Boolean> footer = new MutableLiveData<>();
    private final MutableLiveData<Boolean> header = new MutableLiveData<>();
    private final MutableLiveData<Boolean> banner = new MutableLiveData<>();
    private final MutableLiveData<Boolean> toolbar = new MutableLiveData<>();


    /**
     * Each getter returns the mutable holder itself, so any caller can both observe and set the
     * flag.
     */
    public final MutableLiveData<Boolean> getToolbar() {
        return toolbar;
    }

    public final MutableLiveData<Boolean> getEmpty() {
        return empty;
    }

    public final MutableLiveData<Boolean> getRetry() {
        return retry;
    }

    public final MutableLiveData<Boolean> getFooter() {
        return footer;
    }

    public final MutableLiveData<Boolean> getError() {
        return error;
    }

    public final MutableLiveData<Boolean> getHeader() {
        return header;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getBanner() {
        return banner;
    }
}
