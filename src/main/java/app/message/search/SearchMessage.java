/*
 * Pairs a required search action with an optional query string in an immutable message.
 */
package app.message.search;

import app.voice.message.BaseMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchMessage extends BaseMessage {
    private final SearchAction action;
    private final String query;

    public SearchMessage(SearchAction action, String query) {
        // Only action is null-checked; query may be null.
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.action = action;
        this.query = query;
    }

    public final SearchAction getAction() {
        return this.action;
    }

    public final String getQuery() {
        return this.query;
    }

    /**
     * When bit value 4 is not set but bit value 2 is, query becomes null whatever was passed.
     */
    public SearchMessage(SearchAction action, String query, int mask, DefaultConstructorMarker marker) {
        // Only bit value 2 of mask is tested: mask 2 or 6 yields null, mask 4 keeps the passed
        // query.
        this(action, (mask & 2) != 0 ? null : query);
    }
}
