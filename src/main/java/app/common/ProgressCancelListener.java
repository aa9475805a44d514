package app.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

/**
 * Battery receiver of the player screens: shows the charge on the battery icon of a
 * HardVideoPlayerActivity (kind 1) or of a PLVideoViewActivity (any other kind). The icon's
 * drawable is drawn by level, 0 to 10000.
 */
public final class ProgressCancelListener extends BroadcastReceiver {
    public final int kind;
    public final Activity activity;

    public ProgressCancelListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        ImageView icon = kind == 1 ? ((HardVideoPlayerActivity) activity).batteryIcon : ((PLVideoViewActivity) activity).batteryLevel;
        if (icon != null && scale > 0) {
            icon.setImageLevel(level * 10000 / scale);
        }
    }
}
