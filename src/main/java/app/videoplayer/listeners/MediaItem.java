package app.videoplayer.listeners;

/**
 * One entry of a player's playlist: the title shown, the address played and the referer sent
 * when the address is resolved.
 */
public final class MediaItem {
    public final String title;
    public final String url;
    public final String referer;

    public MediaItem(String title, String url, String referer) {
        this.title = title;
        this.url = url;
        this.referer = referer;
    }
}
