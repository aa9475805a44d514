package update;

/**
 * The settings of an update check, as MainActivity fills them in: the activity, the check url,
 * the http manager, the download folder and the app key.
 */
public final class UpdateConfig {
    public final int kind;
    public Object context;
    public String url;
    public Object httpManager;
    public Object targetPath;
    public Object appKey;

    public UpdateConfig(int kind) {
        this.kind = kind;
    }
}
