/*
 * Exposes three Boolean LiveData flags for the search screen's history, results and empty states;
 * each starts with no value, so observers receive nothing until a caller sets one.
 */
package com.belrezo.helmet.idaddy.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

public final class SearchStateViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> showHistory = new MutableLiveData();
    private final MutableLiveData<Boolean> showResults = new MutableLiveData();
    private final MutableLiveData<Boolean> showEmpty = new MutableLiveData();


    public final MutableLiveData<Boolean> getShowHistory() {
        return this.showHistory;
    }

    public final MutableLiveData<Boolean> getShowResults() {
        return this.showResults;
    }

    public final MutableLiveData<Boolean> getShowEmpty() {
        return this.showEmpty;
    }

}
