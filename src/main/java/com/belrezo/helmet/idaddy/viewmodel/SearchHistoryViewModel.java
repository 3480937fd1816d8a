/*
 * Keeps recent search strings in a SearchHistoryCache and mirrors them to SpUtils under one key as
 * a single joined string. The constructor loads that string into the cache; addSearch and
 * clearHistory change the cache, then rewrite the whole stored string through the shared companion
 * store.
 */
package com.belrezo.helmet.idaddy.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;
import app.util.SpUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.List;

public final class SearchHistoryViewModel extends BaseViewModel {
    private final MutableLiveData<String> lastSearch = new MutableLiveData();
    private final MutableLiveData<Boolean> clearEnabled = new MutableLiveData();
    private final SearchHistoryCache history = new SearchHistoryCache();
    public static final SearchHistoryViewModel.SearchHistoryStore companion = new SearchHistoryViewModel.SearchHistoryStore((DefaultConstructorMarker)null);

    private final void loadHistory() {
        String serialized = SpUtils.INSTANCE.getString("idaddy_search_history", "");
        List<String> entries;
        if (serialized == null || StringsKt.isBlank(serialized)) {
            entries = CollectionsKt.emptyList();
        } else {
            // Stored entries are joined with a fixed separator
            entries = CollectionsKt.reversed(CollectionsKt.toList(StringsKt.split(serialized, new String[]{"&*/SeP/*&"}, false, 0)));
        }

        for (String entry : entries) {
            this.history.put(entry, true);
        }
    }

    public final void addSearch(String searchInfo) {
        // Putting an existing term moves it to most recent instead of adding a duplicate, and a
        // 21st distinct term evicts the oldest before the list is saved.
        this.history.put(searchInfo, true);
        SearchHistoryStore.saveHistory(companion, this.history.keyList());
    }

    public final void clearHistory() {
        this.history.evictAll();
        // An empty list joins to an empty string, which loadHistory reads back as no entries.
        SearchHistoryStore.saveHistory(companion, CollectionsKt.emptyList());
    }

    public final MutableLiveData<String> getLastSearch() {
        return this.lastSearch;
    }

    public final MutableLiveData<Boolean> getClearEnabled() {
        return this.clearEnabled;
    }

    public final SearchHistoryCache getHistory() {
        return this.history;
    }

    public SearchHistoryViewModel() {
        this.loadHistory();
    }

    public static final class SearchHistoryStore {
        private final void writeHistory(List<String> list) {
            // A limit of -1 means no truncation, so every key is written, joined by the same
            // separator loadHistory splits on.
            SpUtils.instance.putString("idaddy_search_history", CollectionsKt.joinToString(list, "&*/SeP/*&", "", "", -1, "...", null));
        }

        public static final void saveHistory(SearchHistoryViewModel.SearchHistoryStore store, List value) {
            store.writeHistory(value);
        }

        private SearchHistoryStore() {}

        public SearchHistoryStore(DefaultConstructorMarker marker) {
            this();
        }
    }
}
