package engine;

import android.support.v4.util.Pools;

import java.util.List;

import transcode.SimpleTranscoder;

/**
 * One decode path: the decoders from data to resource, and the transcoder to the class asked for.
 */
public final class CommentSubmitListener {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final SimpleTranscoder transcoder;
    public final Pools.Pool listPool;

    public CommentSubmitListener(Class dataClass, Class resourceClass, Class transcodeClass, List decoders,
            SimpleTranscoder transcoder, Pools.Pool listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
