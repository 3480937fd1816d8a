/*
 * Two constants, Start and Search, used as SearchMessage's required action.
 */
package app.message.search;

public enum SearchAction {
    Start,
    Search;
}
