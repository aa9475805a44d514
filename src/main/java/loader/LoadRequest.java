package loader;

/**
 * One image load of the loader engine, run on the executor that the disk-cache file of its uri
 * decides.
 */
public abstract class LoadRequest implements Runnable {
    public String uri;
}
