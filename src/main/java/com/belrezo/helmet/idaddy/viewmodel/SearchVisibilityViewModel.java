package com.belrezo.helmet.idaddy.viewmodel;

import androidx.lifecycle.q;

import app.base.BaseViewModel;

/**
 * Holds one visibility flag for the search view. Nothing else is kept here.
 */
public final class SearchVisibilityViewModel extends BaseViewModel {

    private final q<Boolean> searchVisible = new q();

    public final q<Boolean> getSearchVisible() {
        return this.searchVisible;
    }
}
