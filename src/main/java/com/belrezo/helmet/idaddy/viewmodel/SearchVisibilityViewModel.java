/*
 * Holds one Boolean LiveData that callers set and observe; it has no value until first set.
 */
package com.belrezo.helmet.idaddy.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

public final class SearchVisibilityViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> searchVisible = new MutableLiveData();

    public final MutableLiveData<Boolean> getSearchVisible() {
        return this.searchVisible;
    }
}
