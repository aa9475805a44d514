package transcode;

/**
 * A transcoder that hands the resource on unchanged.
 */
public final class SimpleTranscoder {
    public final int kind;

    public SimpleTranscoder(int kind) {
        this.kind = kind;
    }
}
