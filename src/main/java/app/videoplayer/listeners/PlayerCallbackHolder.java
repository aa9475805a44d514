package app.videoplayer.listeners;

/**
 * What a VideoView is given through setMySizeChangeLinstener: the holder of the player screen
 * whose screen mode is re-applied when the video size changes (a TaggedWrapper of kind 18).
 */
public interface PlayerCallbackHolder {
}
