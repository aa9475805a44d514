/*
 * Handles the server reply to an unfollow request for one album on the album list screen. The
 * "result" string is parsed as JSON. A code of 0 shows the message, removes the album id from the
 * user's preference set and resets the favourite icon in the top bar; any other code only shows
 * the message. A missing, blank or malformed result shows a short error toast.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrofen.beautyleg.utils.SharedPrefs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import callback.ResultCallback;

public final class FollowResultHandler extends ResultCallback {
    public final long albumId;
    public final AlbumListActivity activity;

    public FollowResultHandler(AlbumListActivity albumListActivity, long albumId) {
        this.activity = albumListActivity;
        this.albumId = albumId;
    }

    @Override
    public final void onResult(Activity activity, Map map) {
        AlbumListActivity albumListActivity = this.activity;
        AlbumListActivity context = albumListActivity.activity;
        String str = (String) map.get("result");
        // Whitespace-only results count as empty: "  " trims to length 0.
        if (str == null || str.trim().length() <= 0) {
            Toast.makeText(context, "取消关注返回异常1", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getInt("code") == 0) {
                Toast.makeText(context, jSONObject.getString("msg"), Toast.LENGTH_LONG).show();
                // The preference name joins a string resource with the username, and the album id
                // as text is the key removed. The activity's user must be non-null at this point.
                SharedPrefs.removePreference(context, albumListActivity.getString(2131559026) + albumListActivity.user.getUsername(), this.albumId + "");
                ((ImageView) albumListActivity.findViewById(R.id.top_fav_public_menu)).setImageResource(R.drawable.action_favorite_primary_none);
            } else {
                Toast.makeText(context, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "取消关注返回异常", Toast.LENGTH_SHORT).show();
        }
    }
}
