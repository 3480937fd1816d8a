/*
 * Keeps one MutableLiveData of version-check responses in a ViewModel so it outlives configuration
 * changes; callers get the mutable holder itself, to observe or post values.
 */
package com.belrezo.helmet.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belrezo.helmet.model.VersionCheckResponse;

import org.jetbrains.annotations.NotNull;

public final class RemindViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<VersionCheckResponse> remindData = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<VersionCheckResponse> getRemindData() {
        return this.remindData;
    }
}
