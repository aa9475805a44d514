package listener;

/**
 * Told of a keyword picked for the search screen (from the hot keywords or the history), which it
 * then searches.
 */
public interface OnSearchResultListener {

    void onSearchResult(Object result);
}
