/*
 * Routes a clicked alert-dialog button back to the player activity held by a
 * PLPlayerEventListener. Action 0 restarts playback at the activity's current playlist index, and
 * any other action sets result code 0 and closes the activity. PLPlayerEventListener.onError
 * builds one listener of each kind for its error dialog.
 */
package app.videoplayer.listeners;

import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

public final class DialogButtonListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final PLPlayerEventListener owner;

    public DialogButtonListener(PLPlayerEventListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                PLVideoViewActivity activity = this.owner.activity;
                activity.restartFrom(activity.currentPlayingIndex);
                break;
            default:
                PLPlayerEventListener owner = this.owner;
                owner.activity.setResult(0);
                owner.activity.finish();
                break;
        }
    }
}
