/*
 * Handles the reply of a finished server request for one of three screens, chosen by kind. Kind 0
 * removes a favourite album from an AlbumListFragment, kind 1 removes a followed model from a
 * ModelListActivity, and any other kind applies a profile change on a UserModifyActivity. The
 * constructor only stores the four values. onResult casts target, first and second to the types
 * its branch expects, so the caller must build each handler with matching objects. Each branch
 * parses a JSON reply that has a numeric code and a msg. On success it updates the stored
 * preference and the list, or the user object.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.widget.Toast;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

public final class ApiResultHandler extends ResultCallback {
    public final int kind;
    public final Object target;
    /**
     * How first and second are cast depends on kind. For 0 and 1, first is the User and second is
     * the Album or Model. Otherwise first is the change type and second is its value.
     */
    public final Serializable first;
    public final Serializable second;

    public ApiResultHandler(Object self, Serializable first, Serializable second, int type) {
        super();
        kind = type;
        target = self;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(Activity activity, Map map) {
        switch (kind) {
            case 0:
                final Album postfile = (Album) second;
                AlbumListFragment context = ((AlbumListFragment) target);
                // The reply text is read under "result", the key ServerRequestTask kinds 0 and 1
                // pass to putResult. Null or blank text gets its own error toast, separate from
                // the parse-failure one.
                String results = (String) map.get("result");
                if (results != null && results.trim().length() > 0) {
                    try {
                        JSONObject result = new JSONObject(results);
                        // Here both code 0 and code 1 count as success, and the server's msg is
                        // shown in every case. The favourite is dropped from preferences stored
                        // under the fav-name string plus the username, with the album id as the
                        // entry name, so the stored favourites match the list.
                        if (result.getInt("code") == 0 || result.getInt("code") == 1) {
                            Toast.makeText(context.context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                            SharedPrefs.removePreference(context.context, context.getString(R.string.app_text_fav_name) + ((User) first).getUsername(), "" + postfile.getId());
                            context.adapter.removeAlbum(postfile);
                            context.adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context.context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException _e) {
                        _e.printStackTrace();
                        Toast.makeText(context.context, "收藏返回异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.context, "收藏返回异常1", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                final Model model = (Model) second;
                ModelListActivity context1 = ((ModelListActivity) target);
                String results1 = (String) map.get("result");
                if (results1 != null && results1.trim().length() > 0) {
                    try {
                        JSONObject result = new JSONObject(results1);
                        // Unlike the album branch, only code 0 counts as success when unfollowing
                        // a model.
                        if (result.getInt("code") == 0) {
                            Toast.makeText(context1.hostActivity, result.getString("msg"), Toast.LENGTH_SHORT).show();
                            SharedPrefs.removePreference(context1.hostActivity, context1.getString(R.string.app_text_fav_model_name) + ((User) first).getUsername(), "" + model.getId());
                            context1.adapter.remove(model);
                            context1.adapter.notifyDataSetChanged();
                        } else
                            Toast.makeText(context1.hostActivity, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException _e) {
                        _e.printStackTrace();
                        Toast.makeText(context1.hostActivity, "取消关注返回异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context1.hostActivity, "取消关注返回异常1", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                final String gender = (String) second;
                final String type1 = (String) first;
                UserModifyActivity context11 = ((UserModifyActivity) target);
                // This branch reads key "res", the key ServerRequestTask kind 2 stores. Its toasts
                // use the activity passed in, not the target.
                Object res = map.get("res");
                if (res == null) {
                    Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A malformed reply is reported as a failed change.
                        JSONObject msg = new JSONObject((String) res);

                        long code = msg.getLong("code");
                        String msg_str = msg.getString("msg");
                        // A non-zero code shows the server's msg after URL-decoding it as GBK.
                        if (code == 0) {
                            // For a "sex" change, "1" maps to 1 and every other value maps to 0,
                            // including "0", "2" and null.
                            if (type1.equals("sex")) {
                                int sex = 0;
                                if ("0".equals(gender)) sex = 0;
                                else if ("1".equals(gender)) sex = 1;
                                else if ("2".equals(gender)) sex = 0;
                                context11.user.setSex(sex);
                            }

                            // A "phone" change stores the value as the new phone, and
                            // "unboundphone" clears it to an empty string. Any other type only
                            // triggers the updateUserInfo refresh below.
                            if ("phone".equals(type1))
                                context11.user.setPhone(gender);
                            else if ("unboundphone".equals(type1)) {
                                context11.user.setPhone("");
                            }

                            context11.updateUserInfo();
                        } else {
                            // 修改失败
                            Toast.makeText(activity, StringUtils.urlDecode(msg_str, "GBK"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException _e) {
                        _e.printStackTrace();
                        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
