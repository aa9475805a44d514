package comment;

import android.view.View;
import android.widget.ListView;

/**
 * A page of comments loading into listView: TaskRunnable 13 appends the page to the list's
 * CommentAdapter and then hides the loading view, and the load-more view after a short last page,
 * of fragment, the part of the screen that shows the list.
 */
public final class CommentLoadRequest {

    /**
     * The loading and load-more views of the part of the screen that shows the list.
     */
    public static final class Host {
        public View loadingView;
        public View loadMoreView;
    }

    public final Host fragment;
    public final ListView listView;

    public CommentLoadRequest(Host fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }
}
