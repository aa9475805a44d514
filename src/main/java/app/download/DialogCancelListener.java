package app.download;

/**
 * Marks a helper of the loader's encoders.
 */
public interface DialogCancelListener {
}
