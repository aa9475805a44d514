package core;

/**
 * Thrown when nothing is registered that can load or decode a model.
 */
public final class MissingDecoderException extends RuntimeException {
    public MissingDecoderException() {
        super("Failed to find any decoders");
    }

    public MissingDecoderException(String message) {
        super(message);
    }
}
