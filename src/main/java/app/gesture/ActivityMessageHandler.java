/*
 * One Handler subclass serves many screens and widgets: the constructor stores an integer kind and
 * a target object, and a switch on kind routes each message. Each case casts target to its
 * component and acts on message.what. The Looper constructor sets kind 17, which replaces
 * dispatchMessage so that each message posts a DialogTask to the holder's activity and never
 * reaches handleMessage. Other kinds reach handleMessage, where most branches refresh lists,
 * footers, tab titles, toasts or animations and then call the base handleMessage. Some branches
 * queue further messages, on this handler or on one the target owns, which forms timed loops.
 */
package app.gesture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralrofen.beautyleg.AlbumListActivity;
import com.ralrofen.beautyleg.AlbumListFragment;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.SearchTask;
import com.ralrofen.beautyleg.AlbumShowListActivity;
import com.ralrofen.beautyleg.DownloadActivity;
import com.ralrofen.beautyleg.FileComparator;
import com.ralrofen.beautyleg.ItemClickListener;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.MainIndexActivity;
import com.ralrofen.beautyleg.ModelListActivity;
import com.ralrofen.beautyleg.OfflineImageDetailActivity;
import com.ralrofen.beautyleg.SearchActivity;
import com.ralrofen.beautyleg.WelcomeActivity;
import com.ralrofen.beautyleg.base.view.MarqueeTextView;
import com.ralrofen.beautyleg.base.view.MyAutoCompleteTextView;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.Main;
import com.ralrofen.beautyleg.entity.MainItem;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.gesturelock.GestureVerifyActivity;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadActivity;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.headimg.ClipHeadImgActivity;
import com.ralrofen.beautyleg.videoplayer.widget.MediaController;

import app.animation.EasingInterpolator;
import app.refresh.RefreshViewHolder;
import app.ui.widget.DialogHolder;
import app.ui.widget.DialogTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Shared handler; {@code kind} selects which component {@code target} is and how messages are handled.
 */
public final class ActivityMessageHandler extends Handler
{
  /**
   * Picks the case in both dispatchMessage and handleMessage. It must match the runtime type of
   * target, because each case casts target without a check, so a mismatch throws
   * ClassCastException on the first message.
   */
  public final int kind;
  public final Object target;
  
  /**
   * The base no-argument constructor binds to the calling thread's Looper, so this must be built
   * on a thread that has one, such as the main thread.
   */
  public ActivityMessageHandler(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Binds to the given looper and fixes kind at 17, so messages here are handled in
   * dispatchMessage rather than in handleMessage.
   */
  public ActivityMessageHandler(DialogHolder holder, Looper looper)
  {
    super(looper);
    this.kind = 17;
    this.target = holder;
  }
  
  @Override
  public void dispatchMessage(Message message)
  {
    // Only kind 17 replaces dispatch. Every other kind keeps the normal Handler path, which runs a
    // posted callback or calls handleMessage.
    switch (this.kind)
    {
    case 17: 
    {
      DialogHolder holder = (DialogHolder)this.target;
      Activity activity = holder.activity;
      // Without an activity the message is dropped and nothing runs.
      if (activity != null) {
        // The message's contents are ignored: every message queues the same DialogTask, built with
        // argument 1.
        activity.runOnUiThread(new DialogTask(holder, 1));
      }
      return;
    }
    default: 
      super.dispatchMessage(message);
      return;
    }
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (this.kind)
    {
    case 0: 
    {
      MyAutoCompleteTextView view = (MyAutoCompleteTextView)this.target;
      super.handleMessage(message);
      int what = message.what;
      // what 1 shows the right-hand drawable. what 2 clears all compound drawables and then sends
      // a new message to the view's own handler, carrying this handler as obj.
      if (what == 1)
      {
        view.setCompoundDrawables(null, null, view.rightDrawable, null);
      }
      else if (what == 2)
      {
        view.setCompoundDrawables(null, null, null, null);
        Message next = Message.obtain(view.handler);
        next.obj = this;
        next.sendToTarget();
      }
      return;
    }
    case 1: 
    {
      AlbumListActivity activity = (AlbumListActivity)this.target;
      super.handleMessage(message);
      int what = message.what;
      if (what == 1)
      {
        Handler handler = activity.handler;
        View view = (TextView)activity.findViewById(2131231433);
        // The tip only animates when it is hidden, so a repeated what 1 restarts the hide timer
        // without replaying the scale-in.
        if (view.getVisibility() == View.GONE)
        {
          view.setVisibility(View.VISIBLE);
          Animation animation = (ScaleAnimation)AnimationUtils.loadAnimation(activity, R.anim.scase_in_center);
          animation.setDuration(1000L);
          animation.setInterpolator(new EasingInterpolator(2));
          view.startAnimation(animation);
        }
        // Removing a pending hide first makes the four-second delay count from the latest show.
        if (handler.hasMessages(2)) {
          handler.removeMessages(2);
        }
        // hide the filter tip again after four seconds
        handler.sendEmptyMessageDelayed(2, 4000L);
        // Records under this preference key that the filter tip has been shown.
        SharedPrefs.putPreferenceBoolean(activity, "tips_albumlist_filter", true);
      }
      else if (what == 2)
      {
        int mode = AlbumListActivity.DEFAULT_ID;
        View view = (TextView)activity.findViewById(2131231433);
        // Only a visible tip is scaled out. Visibility is set to GONE right after the animation
        // starts.
        if (view.getVisibility() == View.VISIBLE)
        {
          Animation animation = (ScaleAnimation)AnimationUtils.loadAnimation(activity, R.anim.scale_out_center);
          animation.setDuration(1000L);
          animation.setInterpolator(new EasingInterpolator(1));
          view.startAnimation(animation);
          view.setVisibility(View.GONE);
        }
      }
      return;
    }
    case 2: 
    {
      AlbumListFragment fragment = (AlbumListFragment)this.target;
      // what 0 starts a SearchTask for the fragment's current page before the base handler runs.
      // Other codes only get base handling.
      if (message.what == 0) {
        new SearchTask(0, fragment).execute(new Integer[] { Integer.valueOf(fragment.page) });
      }
      super.handleMessage(message);
      return;
    }
    case 3: 
    {
      AlbumShowListActivity activity = (AlbumShowListActivity)this.target;
      if (message.what == 0)
      {
        new SearchTask(2, activity).execute(new Integer[] { Integer.valueOf(activity.page) });
        // The loading flag is cleared as soon as the task starts, not when it finishes.
        activity.loading = false;
      }
      super.handleMessage(message);
      return;
    }
    case 4: 
    {
      DownloadActivity activity = (DownloadActivity)this.target;
      ArrayList items = activity.items;
      int what = message.what;
      if (what == 0)
      {
        // With no download service, code 0 returns before the limit text and before super.
        if (activity.downloadService == null)
        {
          int mode = DownloadActivity.DEFAULT_MODE;
          return;
        }
        // The list is rebuilt from the service's full task list. The footer is removed first so it
        // is never added twice, then it is added back with the empty text when no task remains.
        items.clear();
        activity.listView.removeFooterView(activity.footerView);
        items.addAll(activity.downloadService.tasks);
        if (items.size() == 0)
        {
          activity.listView.addFooterView(activity.footerView);
          activity.footerView.setText(activity.getString(2131558627));
        }
        activity.adapter.notifyDataSetChanged();
      }
      else if (what == 1)
      {
        activity.adapter.notifyDataSetChanged();
      }
      // The limit text is recomputed for what 0, what 1 and any other code, but not when the
      // service is missing.
      int mode = DownloadActivity.DEFAULT_MODE;
      TextView limitView = (TextView)activity.findViewById(2131231601);
      User user = UserManager.getInstance().getUser(activity.activity);
      // download limit depends on the VIP level
      int limit;
      // VIP level 1 gives 2000, level 2 gives 5000, and any other level or no user gives 500.
      if (user != null)
      {
        if (user.getVipLevel() == 1) {
          limit = 2000;
        } else if (user.getVipLevel() == 2) {
          limit = 5000;
        } else {
          limit = 500;
        }
      }
      else
      {
        limit = 500;
      }
      // The exact-limit test comes before the near-limit test. Example with limit 5000: 5000 tasks
      // gives the full text, 4996 gives the progress text since it exceeds 4995, and 4995 hides
      // the view. Counts above the limit also fall into the second branch.
      if (activity.adapter.getCount() == limit)
      {
        limitView.setVisibility(View.VISIBLE);
        limitView.setText("\u5df2\u8fbe\u6700\u5927\u4e0b\u8f7d\u91cf: " + activity.adapter.getCount() + "/" + limit);
      }
      else if (activity.adapter.getCount() > limit - 5)
      {
        limitView.setVisibility(View.VISIBLE);
        limitView.setText("\u4e0b\u8f7d\u4efb\u52a1: " + activity.adapter.getCount() + "/" + limit);
      }
      else
      {
        limitView.setVisibility(View.GONE);
      }
      super.handleMessage(message);
      return;
    }
    case 5: 
    {
      MainActivity activity = (MainActivity)this.target;
      int what = message.what;
      if (what == 2)
      {
        // obj must hold JSON text with id, content, url, action and type. id and type are read but
        // not kept, so a missing one still aborts the update. Any parse error or missing key is
        // swallowed, and the notice stays as it was.
        try
        {
          String json = message.obj.toString();
          JSONObject object = new JSONObject(json);
          object.getLong("id");
          String content = object.getString("content");
          String url = object.getString("url");
          String action = object.getString("action");
          object.getInt("type");
          View noticeLayout = (LinearLayout)activity.findViewById(2131231117);
          MarqueeTextView marqueeView = (MarqueeTextView)activity.findViewById(2131230767);
          if (marqueeView != null)
          {
            marqueeView.setText(content);
            // A tap on the marquee passes url and action to an ItemClickListener built with this
            // handler.
            marqueeView.setOnClickListener(new ItemClickListener(this, url, action, 0));
          }
          noticeLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {}
      }
      else if (what == 4)
      {
        // arg1 holds the unread count. A positive count shows a toast and the badge and moves the
        // pager to page 0. Zero or less hides the badge and resets its text to 0.
        int unread = message.arg1;
        if (unread > 0)
        {
          Toast.makeText(activity.activity, "\u60a8\u6709" + unread + "\u6761\u672a\u8bfb\u5ba2\u670d\u53cd\u9988", Toast.LENGTH_LONG).show();
          TextView badgeView = (TextView)activity.findViewById(2131231076);
          if (badgeView != null)
          {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText("" + unread);
            activity.viewPager.setCurrentItem(0, true);
          }
        }
        else
        {
          TextView badgeView = (TextView)activity.findViewById(2131231076);
          if (badgeView != null)
          {
            badgeView.setVisibility(View.GONE);
            badgeView.setText("0");
          }
        }
      }
      super.handleMessage(message);
      return;
    }
    case 6: 
    {
      MainIndexActivity activity = (MainIndexActivity)this.target;
      int what = message.what;
      if (what == 1)
      {
        // arg1 0 swaps which of the two views is shown and hides the empty view. Any other arg1
        // only shows a toast.
        if (message.arg1 == 0)
        {
          activity.rootView.findViewById(2131231123).setVisibility(View.GONE);
          activity.rootView.findViewById(2131231248).setVisibility(View.VISIBLE);
          View emptyView = (TextView)activity.rootView.findViewById(2131230967);
          if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
          }
        }
        else
        {
          Toast.makeText(activity.activity, "\u5237\u65b0\u6210\u529f", Toast.LENGTH_SHORT).show();
        }
        // The adapter is cleared before obj is checked, so a null Main leaves the list empty.
        activity.adapter.clear();
        Main main = (Main)message.obj;
        if (main != null)
        {
          List<MainItem> mainItems = main.getMainItems();
          for (int index = 0; index < mainItems.size(); index++)
          {
            MainItem item = mainItems.get(index);
            String type = item.getType();
            // Items with a null or blank type are skipped.
            if (type != null && type.trim().length() != 0)
            {
              // only item types the index page can show are added
              String[] supportedTypes = { "headlist", "header", "album", "topic", "feedadsx1", "feedadsx3", "video", "toplive" };
              for (int typeIndex = 0; typeIndex < supportedTypes.length; typeIndex++)
              {
                if (type.equals(supportedTypes[typeIndex].trim()))
                {
                  // A toplive item is added only if it has a non-blank name. In both cases break
                  // ends the scan, because the type has already matched. Example: "video" is
                  // added, while a type missing from the array is dropped.
                  if (item.getType().equals("toplive"))
                  {
                    if (item.getName() != null && item.getName().trim().length() > 0) {
                      activity.adapter.add(item);
                    }
                    break;
                  }
                  activity.adapter.add(item);
                  break;
                }
              }
            }
          }
          activity.adapter.notifyDataSetChanged();
        }
        // Runs after both success and failure, and resetting loading lets the next load
        // start.
        activity.listView.o();
        activity.loading = false;
      }
      else if (what == 2)
      {
        // Failure path: arg1 0 hides both views and shows the empty view, and any other arg1 shows
        // a failure toast.
        if (message.arg1 == 0)
        {
          activity.rootView.findViewById(2131231123).setVisibility(View.GONE);
          activity.rootView.findViewById(2131231248).setVisibility(View.GONE);
          View emptyView = (TextView)activity.rootView.findViewById(2131230967);
          if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
          }
        }
        else
        {
          Toast.makeText(activity.activity, "\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
        activity.listView.o();
        activity.loading = false;
      }
      else if (what == 3)
      {
        // advance the banner, wrapping back to the first page
        List bannerList = activity.subItems;
        if (bannerList != null && bannerList.size() > 0)
        {
          int nextPage = 0;
          // Example with 3 banners: currentPage 1 gives 2, and currentPage 2 stays at 0.
          if (activity.currentPage < activity.subItems.size() - 1) {
            nextPage = activity.currentPage + 1;
          }
          activity.currentPage = nextPage;
          activity.viewPager.setCurrentItem(nextPage);
        }
      }
      super.handleMessage(message);
      return;
    }
    case 7: 
    {
      ModelListActivity activity = (ModelListActivity)this.target;
      if (message.what == 0) {
        new SearchTask(4, activity).execute(new Integer[] { Integer.valueOf(activity.start) });
      }
      super.handleMessage(message);
      return;
    }
    case 8: 
    {
      OfflineImageDetailActivity activity = (OfflineImageDetailActivity)this.target;
      // The non-empty check guards the modulo against a zero count and also ends the loop, because
      // nothing is re-posted while the adapter is empty. Example with 5 pages: page 4 moves to
      // (4+1)%5 = 0.
      if (message.what == 1 && activity.viewPager.getAdapter().getCount() > 0)
      {
        ViewPager viewPager = activity.viewPager;
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % activity.viewPager.getAdapter().getCount(), true);
        // Re-posts itself, so the slideshow keeps advancing every pageLimit seconds until code
        // 1 is removed from the handler.
        activity.actionDispatcher.sendEmptyMessageDelayed(1, activity.pageLimit * 1000);
      }
      super.handleMessage(message);
      return;
    }
    case 9: 
    {
      SearchActivity activity = (SearchActivity)this.target;
      if (message.what == 0) {
        new SearchTask(5, activity).execute(new Integer[] { Integer.valueOf(activity.page) });
      }
      super.handleMessage(message);
      return;
    }
    case 10: 
    {
      // Base handling runs first here, so this case returns below without calling it again.
      super.handleMessage(message);
      int what = message.what;
      WelcomeActivity activity = (WelcomeActivity)this.target;
      WelcomeActivity instance = activity.instance;
      // The codes are instance fields of the activity, not constants, and are compared by value.
      if (what == activity.msgStartMain)
      {
        Intent intent = new Intent();
        // The preference key comes from a string resource. With no stored value the result is
        // null, which sends the user straight to MainActivity.
        String gesture = SharedPrefs.getPreferenceString(instance, activity.getString(2131558714), null);
        // a stored gesture must be verified before the main screen opens
        if (gesture != null && gesture.trim().length() != 0)
        {
          intent.setClass(instance, GestureVerifyActivity.class);
          intent.putExtra("action", "checkGesture4start");
        }
        else
        {
          intent.setClass(activity, MainActivity.class);
        }
        activity.startActivity(intent);
        // Finishing keeps the welcome screen out of the back stack once the next screen starts.
        activity.finish();
      }
      else if (what == activity.msgShowToast)
      {
        Toast.makeText(instance, (String)message.obj, Toast.LENGTH_SHORT).show();
      }
      return;
    }
    case 11: 
    {
      // obj must be a String. The service itself is the toast's context.
      String text = (String)message.obj;
      Toast.makeText((DownloadService)this.target, text, Toast.LENGTH_SHORT).show();
      super.handleMessage(message);
      return;
    }
    case 12: 
    {
      DownloadListFregment fregment = (DownloadListFregment)this.target;
      ArrayList tasks = fregment.items;
      int what = message.what;
      // what 0 and what 2 both rebuild the list from the unfinished tasks and update the tab
      // title. what 1 only refreshes the adapter.
      if (what == 0)
      {
        if (fregment.downloadService == null)
        {
          // With no service, code 0 returns before the base handler runs.
          int mode = DownloadListFregment.DEFAULT_VALUE;
          return;
        }
        tasks.clear();
        fregment.listView.removeFooterView(fregment.footerView);
        tasks.addAll(fregment.downloadService.getUnfinishedTasks());
        if (tasks.size() == 0)
        {
          fregment.listView.addFooterView(fregment.footerView);
          fregment.footerView.setText(fregment.getString(2131558627));
        }
        fregment.adapter.notifyDataSetChanged();
        UserDownloadActivity activity = (UserDownloadActivity)fregment.getActivity();
        if (activity != null)
        {
          // The title shows the active count over the unfinished count, for example 2 and 7 give
          // 2/7 inside the label.
          activity.updateTabTitle(1, "\u4e0b\u8f7d\u4e2d\uff08" + fregment.downloadService.activeTasks.size() + "/" + fregment.downloadService.getUnfinishedTasks().size() + "\uff09");
          // Storage usage is given the service's total task count, finished tasks included.
          activity.updateStorageUsage(fregment.downloadService.tasks.size());
        }
      }
      else if (what == 1)
      {
        fregment.adapter.notifyDataSetChanged();
      }
      else if (what == 2)
      {
        // This path has no service check. Any exception is caught and printed, and the list stays
        // as far as the rebuild got.
        try
        {
          tasks.clear();
          fregment.listView.removeFooterView(fregment.footerView);
          tasks.addAll(fregment.downloadService.getUnfinishedTasks());
          if (tasks.size() == 0)
          {
            fregment.listView.addFooterView(fregment.footerView);
            fregment.footerView.setText(fregment.getString(2131558627));
          }
          fregment.adapter.notifyDataSetChanged();
          UserDownloadActivity activity = (UserDownloadActivity)fregment.getActivity();
          if (activity != null)
          {
            // Unlike what 0, this path also refreshes every tab title, and it does not update
            // storage usage.
            activity.refreshTabTitles();
            activity.updateTabTitle(1, "\u4e0b\u8f7d\u4e2d\uff08" + fregment.downloadService.activeTasks.size() + "/" + fregment.downloadService.getUnfinishedTasks().size() + "\uff09");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      super.handleMessage(message);
      return;
    }
    case 13: 
    {
      FinishedListFregment fregment = (FinishedListFregment)this.target;
      int what = message.what;
      if (what == 0)
      {
        if (fregment.downloadService == null)
        {
          String tag = fregment.TAG;
          return;
        }
        fregment.finishedTasks.clear();
        fregment.listView.removeFooterView(fregment.footerView);
        // Groups are fetched again on every what 0, replacing the fragment's stored groups.
        fregment.albumGroups = fregment.downloadService.getFinishedTasksByAlbum();
        // each group holds the tasks of one album; its first task represents it
        for (int index = 0; index < fregment.albumGroups.size(); index++)
        {
          ArrayList group = (ArrayList)fregment.albumGroups.get(index);
          // Each group must hold at least one task, or get(0) throws.
          fregment.finishedTasks.add((DownloadTask)group.get(0));
        }
        if (fregment.finishedTasks.size() == 0)
        {
          fregment.listView.addFooterView(fregment.footerView);
          fregment.footerView.setText(fregment.getString(2131558628));
        }
        // The adapter may still be null here, so both notify paths check it.
        BaseAdapter adapter = fregment.adapter;
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        UserDownloadActivity activity = (UserDownloadActivity)fregment.getActivity();
        if (activity != null)
        {
          // The finished tab's count comes from the service's flat finished list, not from the
          // number of groups.
          activity.updateTabTitle(0, "\u5df2\u5b8c\u6210\uff08" + fregment.downloadService.getFinishedTasks().size() + "\uff09");
          activity.updateStorageUsage(fregment.downloadService.tasks.size());
        }
      }
      else if (what == 1)
      {
        BaseAdapter adapter = fregment.adapter;
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
      super.handleMessage(message);
      return;
    }
    case 14: 
    {
      UserDownloadAlbumActivity activity = (UserDownloadAlbumActivity)this.target;
      ArrayList tasks = activity.list;
      int what = message.what;
      if (what == 0)
      {
        if (activity.downloadService == null) {
          return;
        }
        tasks.clear();
        activity.listView.removeFooterView(activity.footerView);
        // obj must be a non-null list of tasks; addAll throws on null.
        tasks.addAll((ArrayList)message.obj);
        if (tasks.size() == 0)
        {
          activity.listView.addFooterView(activity.footerView);
          activity.footerView.setText(activity.getString(2131558628));
        }
        activity.adapter.notifyDataSetChanged();
      }
      else if (what == 1)
      {
        if (activity.downloadService == null) {
          return;
        }
        // Clears through the adapter, then refills tasks. With no groups it returns before notify
        // and before the base handler.
        activity.adapter.clear();
        ArrayList groups = activity.downloadService.getFinishedTasksByAlbum();
        if (groups.size() == 0) {
          return;
        }
        ArrayList albumTasks = new ArrayList<>();
        for (int index = 0; index < groups.size(); index++)
        {
          ArrayList group = (ArrayList)groups.get(index);
        }
        if (groups.size() > 0)
        {
          // collect the tasks of all groups that belong to this album
          ArrayList allTasks = new ArrayList<>();
          int groupCount = groups.size();
          for (int index = 0; index < groupCount; index++) {
            allTasks.addAll((ArrayList)groups.get(index));
          }
          int taskCount = allTasks.size();
          for (int index = 0; index < taskCount; index++)
          {
            DownloadTask task = (DownloadTask)allTasks.get(index);
            // Only tasks whose entity's album id equals this screen's albumId are kept.
            if (task.getDownloadTaskEntity().getAlbumId() == activity.albumId) {
              albumTasks.add(task);
            }
          }
        }
        // Tasks are sorted with FileComparator(8) before they are copied into the shown list.
        Collections.sort(albumTasks, new FileComparator(8));
        int size = albumTasks.size();
        for (int index = 0; index < size; index++)
        {
          DownloadTask task = (DownloadTask)albumTasks.get(index);
          task.getAlbumName();
          tasks.add(task);
        }
        activity.adapter.notifyDataSetChanged();
        // The footer is removed even when no task matched.
        activity.listView.removeFooterView(activity.footerView);
      }
      super.handleMessage(message);
      return;
    }
    case 15: 
    {
      UserModifyActivity activity = (UserModifyActivity)this.target;
      int what = message.what;
      // what 0 toasts the String in obj, what 2 reloads the user info, and other codes only get
      // base handling.
      if (what == 0) {
        Toast.makeText(activity.self, (String)message.obj, Toast.LENGTH_SHORT).show();
      } else if (what == 2) {
        activity.updateUserInfo();
      }
      super.handleMessage(message);
      return;
    }
    case 16: 
      if (message.what == 0)
      {
        ClipHeadImgActivity activity = (ClipHeadImgActivity)this.target;
        Bitmap source = activity.sourceBitmap;
        if (source != null)
        {
          ImageView imageView = activity.clipImageView;
          // arg1 is the rotation angle in degrees, passed to Matrix.postRotate.
          int degrees = message.arg1;
          Matrix matrix = new Matrix();
          matrix.postRotate(degrees);
          Bitmap rotated = null;
          try
          {
            // The filter flag smooths pixels while rotating. An OutOfMemoryError leaves rotated
            // null.
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
          }
          catch (OutOfMemoryError e) {}
          // fall back to the unrotated image when rotating ran out of memory
          if (rotated == null) {
            rotated = source;
          }
          // The source is recycled only when a new bitmap was made. When the fallback kept the
          // source, it is the bitmap about to be shown and must stay usable.
          if (source != rotated) {
            source.recycle();
          }
          imageView.setImageBitmap(rotated);
        }
        else
        {
          Toast.makeText(activity, "\u56fe\u7247\u538b\u7f29\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
      }
      // This kind never calls the base handler.
      return;
    case 18: 
    {
      MediaController controller = (MediaController)this.target;
      int what = message.what;
      if (what == 1)
      {
        // what 1 hides the controller, and what 2 drives the progress refresh loop.
        controller.hide();
      }
      else if (what == 2)
      {
        long position = MediaController.updateProgress(controller);
        // The loop stops while the user drags or once the controller is hidden. Example: a
        // returned 2350 gives a 650 delay.
        if (!controller.dragging && controller.showing)
        {
          // refresh again at the next full second of playback
          sendMessageDelayed(obtainMessage(2), 1000L - position % 1000L);
          controller.refreshControls();
        }
      }
      return;
    }
    case 19: 
    {
      PullToRefreshBase refreshView = ((RefreshViewHolder)this.target).refreshView;
      int what = message.what;
      // Any what other than 100 or 101 takes the final branch.
      if (what == 100)
      {
        refreshView.c += 10.0F;
        refreshView.s();
      }
      else if (what == 101)
      {
        if (!refreshView.k()) {
          refreshView.v(4, true);
        }
      }
      else
      {
        refreshView.v(1);
      }
      return;
    }
    // An unknown kind gets only base handling.
    default: 
      super.handleMessage(message);
      return;
    }
  }
}
