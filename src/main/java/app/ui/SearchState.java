/*
 * Plain mutable holder for a search mode, a match-all flag and query text.
 */
package app.ui;

public final class SearchState {
    public int mode;
    public boolean matchAll;
    public String query;
}
