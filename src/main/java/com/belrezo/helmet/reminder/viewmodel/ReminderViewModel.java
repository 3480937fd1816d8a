/*
 * Holds the observable state of the reminder screen: memo changes, reminder changes and a loading
 * flag. Each is a separate LiveData, and the getters return them directly to both observers and
 * writers.
 */
package com.belrezo.helmet.reminder.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import com.belrezo.helmet.data.model.MemoModify;
import com.belrezo.helmet.data.model.RemindModify;

import org.jetbrains.annotations.NotNull;

public final class ReminderViewModel extends BaseViewModel {

    @NotNull
    private final MutableLiveData<MemoModify> memoList = new MutableLiveData<MemoModify>();

    @NotNull
    private final MutableLiveData<Boolean> loading;

    @NotNull
    private final MutableLiveData<RemindModify> remindList = new MutableLiveData<RemindModify>();

    public ReminderViewModel() {
        MutableLiveData<Boolean> liveData = new MutableLiveData<Boolean>();
        // postValue sets true later on the main thread, so getValue called right after
        // construction can still return null. Observers then receive true.
        liveData.postValue(Boolean.TRUE);
        loading = liveData;
    }

    @NotNull
    public final MutableLiveData<MemoModify> getMemoList() {
        return memoList;
    }

    @NotNull
    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    @NotNull
    public final MutableLiveData<RemindModify> getRemindList() {
        return remindList;
    }
}
