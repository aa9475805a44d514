/*
 * Implements the MediaPlayer buffering-update callback and ignores every report it receives.
 */
package app.videoplayer.listeners;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Nothing to do.
    }

}
