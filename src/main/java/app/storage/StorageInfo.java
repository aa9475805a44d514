package app.storage;

/**
 * A storage volume offered as download location in the settings: its path and whether it is
 * mounted.
 */
public final class StorageInfo {
	public String path;
	public boolean mounted;
}
