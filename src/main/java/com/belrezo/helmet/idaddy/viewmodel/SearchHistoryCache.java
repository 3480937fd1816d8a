/*
 * An LruCache of search strings capped at 20 entries, where only the keys matter and keyList
 * returns them newest first.
 */
package com.belrezo.helmet.idaddy.viewmodel;

import androidx.collection.LruCache;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchHistoryCache extends LruCache<String, Boolean> {
    public final List<String> keyList() {
        List result = new ArrayList();
        Iterator iterator = super.snapshot().entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            result.add(key);
        }

        // snapshot orders entries from least to most recently accessed, so reversing puts the
        // latest search first; puts of a, b, a give [a, b].
        return CollectionsKt.reversed(result);
    }

    // Holds at most 20 search entries.
    public SearchHistoryCache() {
        super(20);
    }
}
