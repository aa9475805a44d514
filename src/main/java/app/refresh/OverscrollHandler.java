package app.refresh;

/**
 * Which ends of a pull-to-refresh view may be pulled. An over-scroll past an end refreshes only
 * where the mode allows it.
 */
public enum OverscrollHandler {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    public boolean canOverScroll() {
        return this != DISABLED;
    }

    public boolean canOverScrollStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean canOverScrollEnd() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
