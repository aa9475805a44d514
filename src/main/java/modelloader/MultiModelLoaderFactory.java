package modelloader;

/**
 * The factory a ModelLoaderRegistry builds combined loaders with; the registry builds its
 * MultiModelLoader itself.
 */
public final class MultiModelLoaderFactory {
}
