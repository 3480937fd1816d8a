/*
 * Holds a replaceable list of prompt candidates and builds the prompt text from one chosen at
 * random.
 */
package com.belrezo.helmet.device;

import app.util.DisplayUtils;

import com.belrezo.helmet.common.PageSettings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import java.util.ArrayList;
import java.util.List;

public final class PromptQueue {
    public static final PromptQueue INSTANCE = new PromptQueue();

    private static final ArrayList<String> items = new ArrayList<>();

    private PromptQueue() {
    }

    public final void setItems(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // Clearing and then copying replaces the queue rather than appending to it, and later
        // changes to the caller's list do not reach it.
        items.clear();
        items.addAll(list);
    }

    // Formats the prompt with a random item, or the default one when there are none.
    public final String getCurrentPrompt() {
        // Each call draws again, so two calls may return different text; with a single item the
        // result is fixed.
        return DisplayUtils.getString2(PageSettings.PROMPT_FORMAT, items.isEmpty() ? DisplayUtils.getString2(PageSettings.DEFAULT_PROMPT, new Object[0]) : CollectionsKt.random(items, Random.Default));
    }
}
