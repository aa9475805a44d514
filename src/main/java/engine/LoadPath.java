package engine;

import android.support.v4.util.Pools;

import java.util.List;

/**
 * The decode paths that turn data of one class into a resource and then into the class asked for.
 */
public final class LoadPath {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decodePaths;
    public final Pools.Pool listPool;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, Pools.Pool listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }
}
