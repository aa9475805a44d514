package ui.image;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Numbers a pull-to-refresh scroll direction for the over-scroll switch: 1 horizontal, 2
 * vertical.
 */
public final class ViewOrientation {

    public static int orientationOf(PullToRefreshBase.Orientation orientation) {
        return orientation == PullToRefreshBase.Orientation.HORIZONTAL ? 1 : 2;
    }
}
