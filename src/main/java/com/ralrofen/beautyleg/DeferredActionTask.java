/*
 * Runs one of several deferred UI actions when onResult fires, picked by the integer type given at
 * construction. Each branch casts the payload to a different class, so every type must be paired
 * with the payload class its branch expects. The actions include starting album and model requests
 * behind a progress task, opening screens, finishing activities, clearing search history, logging
 * out and unbinding a phone number.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.service.UiMessageTask;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserFavActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import callback.ResultCallback;
import dialog.LoadingTask;
import app.user.listeners.UserModifyClickListener;

public final class DeferredActionTask
  extends ResultCallback
{
  /**
   * Picks the branch in onResult. Types 0 to 10 each have their own case, and any other value
   * falls to the default, which expects an ActivityMessageHandler payload.
   */
  public final int type;
  /**
   * Cast in onResult to the class the chosen branch expects; a mismatch throws ClassCastException
   * at that cast.
   */
  public final Object payload;
  
  public DeferredActionTask(int type, Object payload)
  {
    this.type = type;
    this.payload = payload;
  }
  
  @Override
  public final void onResult()
  {
    Object payload = this.payload;
    switch (this.type)
    {
    case 0:
    {
      AlbumDetailActivity activity = (AlbumDetailActivity)((ActionClickListener)payload).target;
      Album album = activity.album;
      // The progress message and the request, success and error handlers are all set on the task
      // before start() is called.
      LoadingTask task = new LoadingTask(activity.self);
      task.message = "正在操作请稍等...";
      task.listener = new NetworkRequestTask(activity, album, 1);
      task.successCallback = new ResponseHandler(activity, album, 0);
      task.errorCallback = new ErrorReporter(4, activity);
      task.start();
      return;
    }
    case 1:
    {
      Intent intent = new Intent();
      AlbumDetailActivity activity = ((DownloadOptionClickListener)payload).activity;
      intent.setClass(activity.self, WebviewActivity.class);
      intent.putExtra("url", "https://api.example:8886/m/vip_app.html");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
      return;
    }
    case 2:
      // Type 2 takes no action.
      return;
    case 3:
    {
      AlbumListActivity activity = ((AlbumListClickListener)payload).activity;
      long modelId = activity.modelId;
      LoadingTask task = new LoadingTask(activity.activity);
      task.message = "正在操作请稍等...";
      task.listener = new UnfavModelTask(activity, modelId);
      task.successCallback = new FollowResultHandler(activity, modelId);
      task.errorCallback = new ErrorReporter(6, activity);
      task.start();
      return;
    }
    case 4:
      ((MainActivity)payload).finish();
      return;
    case 5:
    {
      SearchActivity activity = ((SearchClickListener)payload).activity;
      try
      {
        // Mode 0 is Context.MODE_PRIVATE, and commit writes the cleared file synchronously before
        // the toast is shown.
        SharedPreferences.Editor editor = activity.getSharedPreferences("searchkeywords", 0).edit();
        editor.clear();
        editor.commit();
        Toast.makeText(activity.self, "搜索历史已清除", Toast.LENGTH_LONG).show();
        // The history layout is hidden only if the view is found. Any exception in this block is
        // printed and swallowed, so the user sees no error.
        View historyLayout = (RelativeLayout)activity.findViewById(2131231333);
        if (historyLayout != null) {
          historyLayout.setVisibility(View.GONE);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    case 6:
      UserManager.getInstance().logout(((UiMessageTask)payload).owner.context);
      return;
    case 7:
    {
      Intent intent = new Intent();
      Context context = (Context)payload;
      intent.setClass(context, UserLoginActivity.class);
      context.startActivity(intent);
      return;
    }
    case 8:
      SharedPrefs.putPreferenceBoolean(((UserFavActivity)payload).self, "userfav_tips", true);
      return;
    case 9:
    {
      UserModifyActivity activity = ((UserModifyClickListener)payload).activity;
      // The cached user is cleared before logout, so the screen being finished no longer holds it.
      activity.user = null;
      UserManager.getInstance().logout(activity.self);
      Toast.makeText(activity.self, "已退出账号", Toast.LENGTH_SHORT).show();
      activity.finish();
      return;
    }
    case 10:
    {
      UserModifyActivity activity = ((UserModifyClickListener)payload).activity;
      // Reads the phone from activity.user, so this type needs a user to be set; a null user
      // throws here.
      activity.submitChange(activity.user.getPhone(), "unboundphone");
      return;
    }
    default:
      ((UserVipServiceActivity)((ActivityMessageHandler)payload).target).finish();
      return;
    }
  }
}
