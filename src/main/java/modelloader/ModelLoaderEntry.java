/*
 * Pairs a model class and a data class with the factory that builds loaders for them;
 * ModelLoaderRegistry keeps these entries in append order.
 */
package modelloader;

public final class ModelLoaderEntry {
    public final Class dataClass;
    public final Class modelClass;
    public final ModelLoaderFactory factory;

    public ModelLoaderEntry(Class modelClass, Class dataClass, ModelLoaderFactory modelLoaderFactory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = modelLoaderFactory;
    }
}
