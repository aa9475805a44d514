package modelloader;

/**
 * Builds a ModelLoader, which may take other loaders from the registry.
 */
public interface ModelLoaderFactory {
    ModelLoader build(ModelLoaderRegistry registry);
}
