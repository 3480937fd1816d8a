package com.belrezo.helmet.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belrezo.helmet.model.VersionInfo;

import org.jetbrains.annotations.NotNull;

public final class RemindViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<VersionInfo> remindData = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<VersionInfo> getRemindData() {
        // Always the same instance, so every caller observes the same holder.
        return this.remindData;
    }
}
