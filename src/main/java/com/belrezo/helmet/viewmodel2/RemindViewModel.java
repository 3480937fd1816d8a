package com.belrezo.helmet.viewmodel2;

import androidx.lifecycle.q;
import androidx.lifecycle.w;

import com.belrezo.helmet.model.VersionInfo;

import org.jetbrains.annotations.NotNull;

public final class RemindViewModel extends w {
    @NotNull
    private final q<VersionInfo> remindData = new q<>();

    @NotNull
    public final q<VersionInfo> getRemindData() {
        // Always the same instance, so every caller observes the same holder.
        return this.remindData;
    }
}
