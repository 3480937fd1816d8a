package com.belrezo.helmet.idaddy.viewmodel;

import androidx.lifecycle.q;

import app.base.BaseViewModel;

/**
 * Holds three separate visibility flags for the search screen. Nothing here keeps them mutually
 * exclusive.
 */
public final class SearchStateViewModel extends BaseViewModel {
    private final q<Boolean> showHistory = new q();
    private final q<Boolean> showResults = new q();
    private final q<Boolean> showEmpty = new q();


    public final q<Boolean> getShowHistory() {
        return this.showHistory;
    }

    public final q<Boolean> getShowResults() {
        return this.showResults;
    }

    public final q<Boolean> getShowEmpty() {
        return this.showEmpty;
    }

}
