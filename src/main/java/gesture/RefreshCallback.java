package gesture;

/**
 * The single-tap listener of a ChildViewPager (setOnSingleTouchListener). On a tap the pager opens
 * the tapped banner page of the index that the listener belongs to.
 */
public interface RefreshCallback {
}
