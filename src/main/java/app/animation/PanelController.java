package app.animation;

/**
 * Told when a sliding panel has opened.
 */
public interface PanelController {
    void release();
}
