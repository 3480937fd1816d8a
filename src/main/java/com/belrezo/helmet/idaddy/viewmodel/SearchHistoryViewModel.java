package com.belrezo.helmet.idaddy.viewmodel;

import androidx.lifecycle.q;

import app.base.BaseViewModel;
import app.util.SpUtils;

import d.t.j;

import java.util.List;

public final class SearchHistoryViewModel extends BaseViewModel {
    private final q<String> lastSearch = new q();
    private final q<Boolean> clearEnabled = new q();
    private final SearchHistoryCache history = new SearchHistoryCache();
    public static final SearchHistoryViewModel.SearchHistoryStore companion = new SearchHistoryViewModel.SearchHistoryStore((d.y.d.g)null);

    private final void loadHistory() {
        // Reads the joined history string under the same key that writeHistory writes.
        String serialized = SpUtils.getString$default(SpUtils.instance, "idaddy_search_history", null, 2, null);
        List<String> entries;
        // A missing stored value means nothing was saved yet, so loading starts from no entries.
        if (serialized == null || d.d0.g.j(serialized)) {
            entries = j.e();
        } else {
            // Stored entries are joined with a fixed separator
            entries = j.E(j.L(d.d0.g.T(serialized, new String[]{"&*/SeP/*&"}, false, 0, 6, null)));
        }

        // Each entry is put into the cache in stored order and marked true.
        for (String entry : entries) {
            this.history.e(entry, true);
        }
    }

    /**
     * After every search the full key list is written back, not just the new entry.
     */
    public final void addSearch(String searchInfo) {
        this.history.e(searchInfo, true);
        SearchHistoryStore.saveHistory(companion, this.history.keyList());
    }

    public final void clearHistory() {
        this.history.c();
        SearchHistoryStore.saveHistory(companion, j.e());
    }

    public final q<String> getLastSearch() {
        return this.lastSearch;
    }

    public final q<Boolean> getClearEnabled() {
        return this.clearEnabled;
    }

    public final SearchHistoryCache getHistory() {
        return this.history;
    }

    /**
     * History is loaded during construction, so the cache is filled before any getter runs.
     */
    public SearchHistoryViewModel() {
        this.loadHistory();
    }

    public static final class SearchHistoryStore {
        /**
         * The key and separator must match loadHistory; changing either on one side alone makes
         * saved history unreadable.
         */
        private final void writeHistory(List<String> list) {
            SpUtils.instance.putString("idaddy_search_history", j.A(list, "&*/SeP/*&", null, null, 0, null, null, 62, null));
        }

        public static final void saveHistory(SearchHistoryViewModel.SearchHistoryStore store, List value) {
            store.writeHistory(value);
        }

        private SearchHistoryStore() {}

        /**
         * The marker argument is ignored. It lets the static companion field build the store.
         */
        public SearchHistoryStore(d.y.d.g marker) {
            this();
        }
    }
}
