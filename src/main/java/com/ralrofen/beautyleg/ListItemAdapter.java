/*
 * Binds rows for several different lists through one ArrayAdapter subclass: an array of drawables,
 * pages of albums from a browse screen and a search screen, and download tasks shown by a download
 * activity, two download fragments and a user download activity. Each constructor records a mode
 * in viewType and the screen that owns the list in owner. getView switches on that mode and casts
 * owner back to its screen type to reach its inflater, strings, item sizes, paging state and
 * download service. The two album modes ask their owner for the next page when the last row is
 * bound. Three of the download modes register the owning screen with its download service on every
 * bind, and clear and remove also branch on the mode.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.R;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.utils.StringUtils;

import app.user.listeners.FooterViewHolder;
import app.user.listeners.HeaderViewHolder;
import app.user.listeners.ItemViewHolder;

import app.text.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A single adapter class serves every list listed above, so the mode stored at construction
 * decides how rows are built. That mode also decides which concrete types the owner and the items
 * field must have; a mismatch surfaces only later, as a ClassCastException when getView or clear
 * first casts them.
 */
public final class ListItemAdapter extends ArrayAdapter
{

    public final int viewType;  // selects the owner type and the row layout built by getView
    /**
     * Each branch of getView casts owner to one concrete type, so it must match the mode: 0
     * AlbumDetailActivity, 1 AlbumListFragment, 2 DownloadActivity, 3 SearchActivity, 4
     * DownloadListFregment, 5 FinishedListFregment, and any other value UserDownloadAlbumActivity.
     */
    public final Object owner;  // could be both Fragment or Activity
    /**
     * The same collection handed to the ArrayAdapter superclass, kept untyped so one field can
     * hold a Drawable array, a LinkedList of albums or an ArrayList of download tasks. Modes 0, 2,
     * 4, 5 and the default read rows from it by index, while modes 1 and 3 read rows through
     * getItem and clear it directly.
     */
    public Object items;


    // Construct the adapter
    public ListItemAdapter(DownloadListFregment paramDownloadFragment, FragmentActivity paramActivity,
                           ArrayList<DownloadTask> paramDownloads)
    {
        // Mode 4 binds download tasks for a DownloadListFregment; the activity is only the context
        // for the superclass, while the fragment becomes the owner whose inflater, strings, flag
        // and download service getDownloadListView uses.
        super(paramActivity, 2131361851, paramDownloads);
        this.viewType = 4;
        this.owner = paramDownloadFragment;
        new ThreadGroup("monitoring threads");
        this.items = paramDownloads;
    }

    // Construct the adapter
    public ListItemAdapter(Object paramOwner, Activity paramActivity,
                           ArrayList paramDownloads, int mode)
    {
        // Generic form whose caller picks the mode, so the owner must be of the type that mode's
        // branch in getView casts to; for example mode 5 needs a FinishedListFregment and an
        // ArrayList of DownloadTask, and any mode outside 0 to 5 needs a
        // UserDownloadAlbumActivity.
        super(paramActivity, 2131361851, paramDownloads);
        this.viewType = mode;
        this.owner = paramOwner;
        this.items = paramDownloads;
    }

    // Construct the adapter
    public ListItemAdapter(DownloadActivity paramDownLoadActivity, DownloadActivity paramContext,
                           ArrayList<DownloadTask> paramDownloads)
    {
        // Mode 2 binds download tasks for a DownloadActivity, which serves both as the context
        // given to the superclass and as the owner read by getView.
        super(paramContext, 2131361851, paramDownloads);
        this.viewType = 2;
        this.owner = paramDownLoadActivity;
        new ThreadGroup("monitoring threads");
        this.items = paramDownloads;
    }


    // Construct the adapter
    public ListItemAdapter(AlbumListFragment paramAlbumsFragment, Context paramContext,
                           LinkedList<Album> paramElements)
    {
        // Mode 1 binds albums for an AlbumListFragment; the resource id given to the superclass
        // differs from the layout getView inflates for these rows, since getView builds every row
        // itself.
        super(paramContext, 2131361896, paramElements);
        this.viewType = 1;
        this.owner = paramAlbumsFragment;

        new LinkedList<Album>();
        this.items = paramElements;
    }


    // Construct the adapter
    public ListItemAdapter(SearchActivity paramContext, SearchActivity paramLinkedList,
                           LinkedList<Album> paramElements)
    {
        // Mode 3 binds albums for a SearchActivity and mirrors mode 1, except that getView takes
        // item sizes, paging state and footer views from the search screen.
        super(paramLinkedList, 2131361896, paramElements);
        this.viewType = 3;
        this.owner = paramContext;
        new LinkedList<Album>();
        this.items = paramElements;
    }


    // Construct the adapter
    public ListItemAdapter(AlbumDetailActivity paramString, AlbumDetailActivity paramDrawables, Drawable[] paramContext)
    {
        // Mode 0 binds one image per row from a Drawable array; the array passed here is also
        // stored in items, and getView indexes it by row position.
        super(paramDrawables, 2131361844, paramContext);
        this.viewType = 0;
        this.owner = paramString;

        this.items = paramContext;
    }


    @Override
    public void clear()
    {
        // Modes 1 and 3 empty the stored list through the items field instead of calling
        // super.clear(); ArrayAdapter's own clear also notifies observers when notify-on-change is
        // on, which this direct path does not do, so callers in these modes redraw the list
        // themselves. A null list is tolerated there and does nothing. All other modes use the
        // superclass clear.
        switch (this.viewType) {
            case 1:

                LinkedList<Album> localLinkedList2 = (LinkedList)this.items;
                if (localLinkedList2 != null)
                    ((LinkedList)this.items).clear();
                break;

            case 3:

                LinkedList<Album> localLinkedList = (LinkedList)this.items;
                if (localLinkedList != null)
                    localLinkedList.clear();
                break;

            default:

                super.clear();
                break;
        }
    }


    @Override
    public void remove(Object paramObject)
    {
        // In mode 1 the argument is cast to Album before removal, so passing any other type throws
        // ClassCastException; in every other mode the object goes straight to ArrayAdapter.remove.
        switch (this.viewType) {

            case 1:

                super.remove((Album)paramObject);
                break;

            default:
                super.remove(paramObject);
                break;
        }
    }


    /**
     * Calls ArrayAdapter.remove directly without looking at the mode, so it has the same effect in
     * any mode as remove has in mode 1.
     */
    public void removeAlbum(Album paramAlbum)
    {
        super.remove(paramAlbum);
    }


    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // Starts as the recycled row, if any; each branch either inflates a new row when it is
        // null or rebinds the old one, and the row returned is always the one the branch bound.
        View lazyView = paramView;
        switch (this.viewType)
        {

            // owner is still of Activity class here
            case 0:
            {
                // No holder is used in this mode: the image view is looked up again on every bind,
                // and a recycled row is reused as it is.
                AlbumDetailActivity localAlbumDetailActivity = (AlbumDetailActivity)this.owner;
                if (paramView == null) {
                     lazyView = ((LayoutInflater)localAlbumDetailActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(2131361844, null);
                }

                Drawable[] arrayOfDrawable = (Drawable[])this.items;

                // Indexes the array by row position, so the position must be below the array
                // length or this throws ArrayIndexOutOfBoundsException.
                Drawable localDrawable = arrayOfDrawable[paramInt];

                // A null drawable skips binding, so a recycled row keeps the image it showed for
                // an earlier position.
                if (localDrawable != null)
                {
                    ImageView localImageView = (ImageView)lazyView.findViewById(R.id.image);

                    if (localImageView != null)
                      localImageView.setImageDrawable(localDrawable);
                }
                return lazyView;
            }

            case 1:
            {

                // The inflated views are looked up once and kept in the tag. A recycled row is
                // assumed to carry an AlbumCellHolder, which holds only while this list gets back
                // views this mode created.
                AlbumListFragment localAlbumsFragment = (AlbumListFragment)this.owner;
                AlbumCellHolder holder;
                if (paramView == null)
                {
                    holder = new AlbumCellHolder();
                    lazyView = ((LayoutInflater)localAlbumsFragment.context.getSystemService("layout_inflater")).inflate(2131361823, null);

                    holder.flagImage = ((ImageView)lazyView.findViewById(R.id.flag));
                    holder.videoIcon = ((ImageView)lazyView.findViewById(R.id.video_icon));
                    holder.thumbImage = ((ImageView)lazyView.findViewById(R.id.thumb));
                    holder.albumNameText = ((TextView)lazyView.findViewById(R.id.album_name));
                    lazyView.setTag(holder);
                }

                else {
                   holder =  (AlbumCellHolder)paramView.getTag();
                   lazyView = paramView;
                }

                // Reads through ArrayAdapter.getItem, which serves the list given to the
                // superclass; a null album skips all binding below, and a recycled row then keeps
                // its previous text and images.
                Album localAlbum = (Album)getItem(paramInt);
                if (localAlbum != null)
                {
                    // Type 1 shows the video marker; any other type hides it, which matters
                    // because recycled rows may still show it from an earlier album.
                    if (localAlbum.getType() == 1)
                        holder.videoIcon.setVisibility(View.VISIBLE);
                    else
                        holder.videoIcon.setVisibility(View.GONE);

                      holder.albumNameText.setText(localAlbum.getAlbumname());


                    // Sizing, thumbnail loading and the badge all sit inside this check, so an
                    // album without a thumbnail URL leaves the thumbnail and badge views of a
                    // recycled row as they were.
                    if (localAlbum.getThumbpicurl() != null)
                    {
                        // Every thumbnail gets the grid cell size kept by the fragment,
                        // columnWidth by itemHeight, so all cells line up whatever the image's own
                        // size.
                        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                                                          localAlbumsFragment.columnWidth, localAlbumsFragment.itemHeight);
                        holder.thumbImage.setLayoutParams(localLayoutParams);

                        String str = localAlbum.getThumbpicurl();
                        // The placeholder is set at once so a recycled row does not show the
                        // previous album's picture while the new thumbnail is requested.
                        holder.thumbImage.setImageResource(2131165514);

                        // load the thumbnail with a placeholder and an error image
                        p0.g_2 requestBuilder = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(localAlbumsFragment.getActivity()
                                .getApplicationContext()).l(str).b()).j(2131165514)).f(2131165513);
                        requestBuilder.w = e1.a_2.b();
                        requestBuilder.x(holder.thumbImage);

                        if (holder.flagImage != null)
                        {

                            int i;
                            // Both the vip and flag values go through
                            // StringUtils.parseIntOrDefault with 0 as its first argument; a flag
                            // outside 1 to 4, such as 0 or 7, leaves the badge id at -1.
                            int j = StringUtils.parseIntOrDefault(0, localAlbum.getVip());
                            int k = StringUtils.parseIntOrDefault(0, localAlbum.getFlag());

                            // Each flag value 1 to 4 picks its own badge drawable and -1 marks no
                            // badge. For example flag "3" with vip "0" picks the third badge; flag
                            // "3" with vip "1" picks it too, but the vip check below replaces it.
                            if (k == 1)
                                i = 2131165279;
                            else if (k == 2)
                                i = 2131165277;
                            else if (k == 3)
                                i = 2131165273;
                            else if (k == 4)
                                i = 2131165271;
                            else
                                i = -1;

                            // the vip badge wins over any flag
                            if (j == 1)
                                i = 2131165282;

                            // The -1 marker hides the badge view, so a recycled row that showed a
                            // badge for an earlier album loses it here.
                            if (i != -1)
                            {
                                holder.flagImage.setImageResource(i);
                                holder.flagImage.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                holder.flagImage.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Paging starts when the row being bound is the last one, its position equal to
                // the adapter count minus one, and the fragment's loading flag is true. For
                // example with 20 albums, binding position 19 shows the empty layout with the
                // loading text and progress bar, moves page from 1 to 2, and starts a SearchTask
                // for page 2.
                if ((paramInt == -1 + localAlbumsFragment.adapter.getCount()) && (localAlbumsFragment.loading))
                {
                    localAlbumsFragment.emptyLayout.setVisibility(View.VISIBLE);
                    localAlbumsFragment.emptyText.setText("加载中");
                    localAlbumsFragment.loadingBar.setVisibility(View.VISIBLE);

                    // next page;
                    localAlbumsFragment.page = (1 + localAlbumsFragment.page);
                    // The first SearchTask argument is 0 here and 5 in the search mode, and the
                    // new page number is the only value passed to execute.
                    new SearchTask(0, localAlbumsFragment).execute(new Integer[] { Integer.valueOf(localAlbumsFragment.page) });
                }
                return lazyView;
            }

            case 2:
            {

                // Download rows for a DownloadActivity: status text, speed, step text and progress
                // are all rebuilt from the task on every bind, since values such as progress and
                // speed change between binds.
                DownloadActivity localButterFlyDownloadActivity = (DownloadActivity)this.owner;
                if (paramView == null)
                {
                    DownloadRowHolder localItemViewHolder2 = new DownloadRowHolder();
                    lazyView = ((LayoutInflater)localButterFlyDownloadActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131361851, null);

                    localItemViewHolder2.stepText = ((TextView)lazyView.findViewById(R.id.download_step));
                    localItemViewHolder2.sizeText = ((TextView)lazyView.findViewById(R.id.download_size));
                    localItemViewHolder2.titleText = ((TextView)lazyView.findViewById(R.id.title));
                    localItemViewHolder2.actionTipText = ((TextView)lazyView.findViewById(R.id.download_action_tip));
                    localItemViewHolder2.progressBar = ((ProgressBar)lazyView.findViewById(R.id.progress_horizontal));
                    localItemViewHolder2.iconImage = ((ImageView)lazyView.findViewById(R.id.download_icon));
                    localItemViewHolder2.typeImage = ((ImageView)lazyView.findViewById(R.id.download_type));
                    lazyView.setTag(localItemViewHolder2);
                }

                // Read after the null check so that new and recycled rows alike yield their
                // holder; a recycled row must come from this mode, or the cast fails.
                DownloadRowHolder holder = (DownloadRowHolder)lazyView.getTag();

                // The task is taken from the ArrayList stored in items by position; a null task
                // skips all binding and returns the row unchanged.
                DownloadTask localDownload = (DownloadTask)((ArrayList)this.items).get(paramInt);
                if (localDownload != null)
                {
                    if (holder.titleText != null)
                      holder.titleText.setText(localDownload.getAlbumName());

                    // Album types 0 and 3 share one type icon, and every other type, as well as a
                    // task without an entity, shows the other one.
                    if ((localDownload.getDownloadTaskEntity() != null) && ((localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                            || (localDownload.getDownloadTaskEntity().getAlbumType() == 3)))
                            holder.typeImage.setImageResource(2131165369);
                    else
                            holder.typeImage.setImageResource(2131165370);

                    // The row first shows the placeholder; a decode that throws or returns null,
                    // as BitmapFactory.decodeFile does for a missing or unreadable file, ends with
                    // the error image, so the icon never keeps an earlier row's bitmap once a path
                    // is set. With no path the icon is left as it was.
                    if (localDownload.getDownloadedImagePath() != null)
                    {

                        holder.iconImage.setImageResource(2131165514);
                        Bitmap localBitmap = null;
                        try
                        {
                            localBitmap = BitmapFactory.decodeFile(localDownload.getDownloadedImagePath());
                        }
                        catch (Exception localException)
                        {
                            // falls back to the error image below
                        }

                        if (localBitmap != null)
                            holder.iconImage.setImageBitmap(localBitmap);

                        else
                            holder.iconImage.setImageResource(2131165513);
                    }

                    // l1 is the size found on disk in the task's download folder and l2 the total
                    // size recorded on the task entity; str1 starts as the formatted disk size and
                    // stays the step text unless a branch below replaces it.
                    long l1 = StringUtils.getDirSize(localDownload.getDownloadDir());
                    long l2 = localDownload.getDownloadTaskEntity().getFileSize();
                    String str1 = StringUtils.formatSize(l1);
                    String str2 = StringUtils.formatSize(l2);
                    // Stays empty unless a multi-chapter task has a next chapter to show, and is
                    // then appended to the step text.
                    String chapterText = "";

                    if (holder.actionTipText != null)
                    {

                        // Status 0, 1, 3 and 4 set a status string, a top icon and clear the size
                        // text; status 2 shows the percentage and the speed. Any other status,
                        // such as -1, leaves the tip and size texts as the recycled row had them.
                        switch (localDownload.getTaskStatus())
                        {
                            case 0:

                                 String str3 = localButterFlyDownloadActivity.getString(2131558974);
                                 holder.actionTipText.setText(str3);

                                 holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                                 holder.sizeText.setText("");
                                 break;
                            case 2:
                                  // The percentage comes from the task's own current file
                                  // progress, for example 42 becomes "42%".
                                  String str4 = localDownload.getCurrentFileProgress() + "%";

                                  holder.actionTipText.setText(str4);
                                  holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);


                                  String str5;
                                  // The speed value is multiplied by 1024 before formatting, for
                                  // example 250 becomes 256000 bytes, then gets "/s" appended; -1
                                  // picks one string resource, and 0 or any other value picks
                                  // another.
                                  if (localDownload.getCurrentDownloadSpeed() > 0L)
                                  {
                                      String str7 = StringUtils.formatSize(localDownload.getCurrentDownloadSpeed() * 1024L);
                                      str5 = CommonUtils.concatPair(str7, "/s");
                                  }
                                  else if (localDownload.getCurrentDownloadSpeed() == -1L)
                                  {
                                      str5 = CommonUtils.concatPair(localButterFlyDownloadActivity.getString(2131558975), "  ");
                                  }
                                  else
                                  {
                                      str5 = CommonUtils.concatPair(localButterFlyDownloadActivity.getString(2131558970), "  ");
                                  }
                                  holder.sizeText.setText(str5);

                                  break;
                            case 3:
                                String str8 = localButterFlyDownloadActivity.getString(2131558973);

                                holder.actionTipText.setText(str8);

                                holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);

                                holder.sizeText.setText("");
                                break;
                            case 1:

                                String str6 = localButterFlyDownloadActivity.getString(2131558975);


                                // A first attempt keeps the plain waiting string; with a transmit
                                // count of 2 the number 3 is passed to
                                // CommonUtils.concatIntStrings with the retry words around it.
                                if (localDownload.getCurrentTransmitCount() > 0)
                                {
                                    String str9 = CommonUtils.concatIntStrings(localDownload.getCurrentTransmitCount() + 1, "第", "次重试");
                                    str6 = str9;
                                }

                                holder.actionTipText.setText(str6);
                                holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                                holder.sizeText.setText("");
                                break;
                            case 4:
                                  String str10 = localButterFlyDownloadActivity.getString(2131558971);



                                  holder.actionTipText.setText(str10);
                                  holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
                                  holder.sizeText.setText("");
                                  break;

                        }

                            // Image album types count pictures instead of bytes: a finished task,
                            // status 4, shows the entity's file count followed by "pic". Otherwise
                            // a cache file with segmentIndex above 0 supplies the done count, and
                            // failing that the folder's ".jpg" files are counted. Type 3 does the
                            // same with ".gif" files.
                            if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                            {
                                if (localDownload.getTaskStatus() == 4)
                                {
                                    String str8 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                                    str1 = str8;
                                }
                                else
                                {
                                    if ((localDownload.getCurrentCacheFile() != null) && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                                        str1 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    else {
                                        str1 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    }
                                }
                            }
                            else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                            {
                                if (localDownload.getTaskStatus() == 4)
                                {
                                    String str8 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                                    str1 = str8;
                                }
                                else if ((localDownload.getCurrentCacheFile() != null)
                                        && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                                {
                                    str1 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                }
                                else
                                {
                                    str1 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                }
                            }
                            else if (localDownload.getTaskStatus() != 4)
                            {
                                // For other types still running, the step text pairs disk size and
                                // total, or uses "/--" when the entity records no positive total
                                // size; a finished task keeps just the formatted disk size.
                                if (l2 > 0L)
                                {
                                    str1 = CommonUtils.joinThree(str1, "/", str2);
                                }
                                else
                                {
                                    String str9 = CommonUtils.concatPair(str1, "/--");
                                    str1 = str9;
                                }

                            }

                        // Status -1 replaces whatever step text was just built with a single
                        // string resource.
                        holder.stepText.setText(str1);
                        if (localDownload.getTaskStatus() == -1)
                            holder.stepText.setText(localButterFlyDownloadActivity.getString(2131558972));
                    }


                    // Runs after the status switch, so whichever icon the switch chose is replaced
                    // here: the owner's adVisible flag wins, then finished, then paused, then the
                    // default icon.
                    if (localButterFlyDownloadActivity.adVisible)
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165362, 0, 0);

                    else if (localDownload.isFinished())
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);

                    else if (localDownload.isPaused())
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);

                    else
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);



                    int m = DownloadActivity.DEFAULT_MODE;
                    localDownload.getTaskId();
                    // The owner is registered with its download service for this task on every
                    // bind, so every visible row's task reports back to the activity; the owner's
                    // downloadService must already be set when rows are bound.
                    localButterFlyDownloadActivity.downloadService.registerTaskListener(localDownload, localButterFlyDownloadActivity);
                    holder.progressBar.setMax(100);


                    // Finished tasks and status -1 hide the bar and return at once, so the step
                    // text built above stays as the final text for those rows.
                    if ((localDownload.isFinished()) || (localDownload.getTaskStatus() == -1))
                    {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        return lazyView;
                    }

                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The bar runs from 0 to 100 and starts at the task's current file progress;
                    // the branch without a cache file below may replace that value with a computed
                    // ratio.
                    holder.progressBar.setProgress(localDownload.getCurrentFileProgress() );
                    // With an active cache file the step text is rebuilt from it and replaces the
                    // text set earlier; the method returns right after, so the ratio-based
                    // progress further down is not used for such rows.
                    if (localDownload.getCurrentCacheFile() != null)
                    {
                        holder.stepText.setVisibility(View.VISIBLE);
                        if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                        {
                            if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                            {
                                String str15 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex, localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                str1 = str15;
                            }
                            else
                            {
                                String str14 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                str1 = str14;
                            }
                        }
                        else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                        {
                            if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                            {
                                String str13 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex, localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                str1 = str13;
                            }
                            else
                            {
                                String str12 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                str1 = str12;
                            }
                        }
                        else if (("m3u8".equals(localDownload.getFileType())) || ("m3u".equals(localDownload.getFileType())))
                        {
                            // m3u(8)
                            str1 = StringUtils.formatSize(localDownload.getCurrentCacheFile().offset);
                        }
                        else
                        {

                            // Playlist files of type m3u8 or m3u take the earlier branch and show
                            // only the formatted offset, with no total. For other files a zero
                            // length shows the offset with "/--", and otherwise offset and length
                            // are joined with "/", for example 3 MB of 10 MB.
                            String str11 = localDownload.getCurrentCacheFile().length == 0L ?
                                    CommonUtils.concatPair(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset), "/--") :
                                      CommonUtils.joinThree(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset), "/",
                                              StringUtils.formatSize(localDownload.getCurrentCacheFile().length));
                            // Only tasks with more than one chapter get a suffix; with 1 chapter
                            // downloaded out of 3, n is 2 and the text is " (2/3节)". When every
                            // chapter is done n would exceed the count and no suffix is added.
                            if (localDownload.getNumOfChapters() > 1)
                            {
                                int n = 1 + localDownload.getNumOfDownloaded();
                                if (n <= localDownload.getNumOfChapters())
                                {
                                    chapterText = " (" + n + "/" + localDownload.getNumOfChapters() + "节)";
                                }
                            }
                            // chapterText is still empty here unless the block above set it, so
                            // single-chapter tasks get the bare size text.
                            str1 = CommonUtils.concatPair(str11, chapterText);
                        }
                        holder.stepText.setText(str1);
                        return lazyView;
                    }


                    // Without a cache file the progress becomes the share of files already on
                    // disk. The counts are converted to double so the division is not integer
                    // division: 12 of 40 ".jpg" files gives 100.0 * 0.3 = 30. Both counts must be
                    // above 0, which keeps the division defined.
                    if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                    {

                        int i1 = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg");
                        if ((i1 > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                        {
                            double d1 = i1;
                            double d2 = localDownload.getDownloadTaskEntity().getFileCount();
                            holder.progressBar.setProgress((int)(100.0D * (d1 / d2)));
                         }
                    }

                    else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                    {

                        int i2 = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif");
                        if ((i2 > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                        {
                             double d3 = i2;
                             double d4 = localDownload.getDownloadTaskEntity().getFileCount();
                             holder.progressBar.setProgress((int) (100.0D * (d3 / d4)));
                            }


                    }
                    else if (l2 > 0L)
                    {
                         // Other album types use bytes: 5,000,000 on disk of a recorded 20,000,000
                         // gives a progress of 25; a total of 0 or less leaves the bar at the
                         // current file progress set above.
                         double d5 = l1;
                         double d6 = l2;
                         holder.progressBar.setProgress((int)(100.0D * (d5 / d6)));
                    }

                    return lazyView;
                }
                // Reached only when the task at this position is null, returning the row without
                // any binding.
                return lazyView;
            }

            case 3:
            {

                // Same album cell as mode 1, but sized by the search screen's itemWidth and
                // itemHeight and paged through its own fields.
                SearchActivity localSearchActivity = (SearchActivity)this.owner;
                AlbumCellHolder holder;
                if (paramView == null)
                {
                    holder = new AlbumCellHolder();
                    lazyView = ((LayoutInflater)localSearchActivity.context.getSystemService("layout_inflater")).inflate(2131361823, null);

                    holder.flagImage = ((ImageView)lazyView.findViewById(R.id.flag));
                    holder.videoIcon = ((ImageView)lazyView.findViewById(R.id.video_icon));
                    holder.thumbImage = ((ImageView)lazyView.findViewById(R.id.thumb));
                    holder.albumNameText = ((TextView)lazyView.findViewById(R.id.album_name));
                    lazyView.setTag(holder);
                }

                else {


                  holder =  (AlbumCellHolder)paramView.getTag();
                  lazyView = paramView;

                }

                // A null album skips binding and leaves a recycled row as it was.
                Album localAlbum = (Album)getItem(paramInt);
                if (localAlbum != null)
                {
                    if (localAlbum.getType() == 1)
                        holder.videoIcon.setVisibility(View.VISIBLE);
                    else
                        holder.videoIcon.setVisibility(View.GONE);

                    holder.albumNameText.setText(localAlbum.getAlbumname());


                    // Here, unlike the album-list mode, only sizing and loading depend on the
                    // thumbnail URL; the badge below is updated for every non-null album.
                    if (localAlbum.getThumbpicurl() != null)
                    {
                        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                                localSearchActivity.itemWidth, localSearchActivity.itemHeight);
                        holder.thumbImage.setLayoutParams(localLayoutParams);

                        String str = localAlbum.getThumbpicurl();
                        holder.thumbImage.setImageResource(2131165514);

                        // load the thumbnail with a placeholder and an error image
                        p0.g_2 requestBuilder = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(localSearchActivity.getApplicationContext())
                                .l(str).b()).j(2131165514)).f(2131165513);
                        requestBuilder.w = e1.a_2.b();
                        requestBuilder.x(holder.thumbImage);

                    }

                        // Same mapping as in mode 1: flags 1 to 4 each pick a badge, anything else
                        // hides it, and vip "1" replaces any flag badge.
                        if (holder.flagImage != null)
                        {

                            int i;
                            int j = StringUtils.parseIntOrDefault(0, localAlbum.getVip());
                            int k = StringUtils.parseIntOrDefault(0, localAlbum.getFlag());

                            if (k == 1)
                                i = 2131165279;
                            else if (k == 2)
                                i = 2131165277;
                            else if (k == 3)
                                i = 2131165273;
                            else if (k == 4)
                                i = 2131165271;
                            else
                                i = -1;

                            // the vip badge wins over any flag
                            if (j == 1)
                                i = 2131165282;

                            if (i != -1)
                            {
                                holder.flagImage.setImageResource(i);
                                holder.flagImage.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                holder.flagImage.setVisibility(View.GONE);
                            }
                        }
                    }


                // When the last row is bound while the search screen's hasMore flag is true, the
                // footer shows the loading text and progress bar, page moves up by one, say from 2
                // to 3, and a SearchTask with first argument 5 starts for the new page.
                if ((paramInt == -1 + localSearchActivity.albumAdapter.getCount()) && (localSearchActivity.hasMore))
                {
                    localSearchActivity.footerView.setVisibility(View.VISIBLE);
                    localSearchActivity.footerText.setText("加载中");
                    localSearchActivity.footerProgress.setVisibility(View.VISIBLE);

                    // next page;
                    localSearchActivity.page = (1 + localSearchActivity.page);
                    new SearchTask(5, localSearchActivity).execute(new Integer[] { Integer.valueOf(localSearchActivity.page) });
                }
                return lazyView;
            }

            // Mode 4 rows are built by a separate method that takes its strings and flags from the
            // DownloadListFregment owner.
            case 4:
                // delegation
                return getDownloadListView(paramInt, lazyView, paramViewGroup);

            // Mode 5 rows are built by a separate method that also handles album type 2 through
            // the FinishedListFregment owner.
            case 5:
                // delegation
                return getFinishedListView(paramInt, lazyView, paramViewGroup);

            default:
            {

                // Any mode other than 0 to 5 lands here, so the owner must be a
                // UserDownloadAlbumActivity; rows use the same layout as the other download modes
                // but a FooterViewHolder.
                UserDownloadAlbumActivity localButterFlyDownloadActivity = (UserDownloadAlbumActivity)this.owner;
                if (paramView == null)
                {
                    FooterViewHolder localItemViewHolder1 = new FooterViewHolder();
                    lazyView = ((LayoutInflater)localButterFlyDownloadActivity.getSystemService("layout_inflater")).inflate(2131361851, null);
                    localItemViewHolder1.stepText = ((TextView)lazyView.findViewById(R.id.download_step));
                    localItemViewHolder1.sizeText = ((TextView)lazyView.findViewById(R.id.download_size));
                    localItemViewHolder1.titleText = ((TextView)lazyView.findViewById(R.id.title));
                    localItemViewHolder1.actionTipText = ((TextView)lazyView.findViewById(R.id.download_action_tip));
                    localItemViewHolder1.progressBar = ((ProgressBar)lazyView.findViewById(R.id.progress_horizontal));

                    localItemViewHolder1.iconImage = ((ImageView)lazyView.findViewById(R.id.download_icon));
                    localItemViewHolder1.typeImage = ((ImageView)lazyView.findViewById(R.id.download_type));
                    lazyView.setTag(localItemViewHolder1);
                }

                // The tag is read after the null check so both new and recycled rows give their
                // holder; rows from another mode carry a different holder class and would fail
                // this cast.
                FooterViewHolder holder = (FooterViewHolder)lazyView.getTag();


                DownloadTask localDownload = (DownloadTask)((ArrayList)this.items).get(paramInt);
                if (localDownload != null)
                {
                    // This branch titles rows with getAlbumName4Item, as mode 4 does, while modes
                    // 2 and 5 use getAlbumName.
                    if (holder.titleText != null)
                        holder.titleText.setText(localDownload.getAlbumName4Item());
                    // Types 0 and 3 each get their own icon, and any other type, or a task without
                    // an entity, gets a third one.
                    if ((localDownload.getDownloadTaskEntity() != null)
                            && (localDownload.getDownloadTaskEntity().getAlbumType() == 0))
                    {
                        holder.typeImage.setImageResource(2131165284);
                    }
                    else if ((localDownload.getDownloadTaskEntity() != null)
                            && (localDownload.getDownloadTaskEntity().getAlbumType() == 3))
                    {
                        holder.typeImage.setImageResource(2131165283);
                    }
                    else
                    {
                        holder.typeImage.setImageResource(2131165285);
                    }
                    if (localDownload.getDownloadedImagePath() != null)
                    {
                        holder.iconImage.setImageResource(2131165514);
                        Bitmap localBitmap = null;
                        try
                        {
                            localBitmap = BitmapFactory.decodeFile(localDownload.getDownloadedImagePath());
                        }
                        catch (Exception localException)
                        {
                            // falls back to the error image below
                        }
                        if (localBitmap != null) {
                            holder.iconImage.setImageBitmap(localBitmap);
                        } else {
                            holder.iconImage.setImageResource(2131165513);
                        }
                    }
                    // The disk size of the task's folder and the recorded total feed both the
                    // default step text and the byte-based progress ratio further down.
                    long l1 = StringUtils.getDirSize(localDownload.getDownloadDir());
                    long l2 = localDownload.getDownloadTaskEntity().getFileSize();
                    String str1 = StringUtils.formatSize(l1);
                    String str2 = StringUtils.formatSize(l2);
                    String chapterText = "";
                    if (holder.actionTipText != null)
                    {
                        String str3;
                        // Same status handling as mode 2: statuses 0 to 4 set text, icon and size
                        // text, and other values such as -1 leave the recycled row's tip and size
                        // texts unchanged.
                        switch (localDownload.getTaskStatus())
                        {
                            case 0:
                                 str3 = localButterFlyDownloadActivity.getString(2131558974);

                                 holder.actionTipText.setText(str3);
                                 holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                                 holder.sizeText.setText("");
                                break;

                            case 1:
                                 String str6 = localButterFlyDownloadActivity.getString(2131558975);
                                 if (localDownload.getCurrentTransmitCount() > 0)
                                 {
                                      String str7 = CommonUtils.concatIntStrings(localDownload.getCurrentTransmitCount() + 1, "第", "次重试");
                                      str6 = str7;
                                 }
                                  holder.actionTipText.setText(str6);
                                  holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                                  holder.sizeText.setText("");
                                  break;

                            case 2:
                                  String str4 = localDownload.getCurrentFileProgress() + "%";
                                  holder.actionTipText.setText(str4);
                                  holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);

                                  if (localDownload.getCurrentDownloadSpeed() > 0L)
                                  {
                                      // The speed is scaled by 1024 before formatting, so a speed
                                      // of 2 becomes 2048; -1 and every other non-positive value
                                      // each show a string resource with two spaces appended.
                                      long l4 = localDownload.getCurrentDownloadSpeed() * 1024L;
                                      String str5 = StringUtils.formatSize(l4);

                                      holder.sizeText.setText(CommonUtils.concatPair(str5, "/s"));
                                  }
                                  else
                                  {
                                    if (localDownload.getCurrentDownloadSpeed() == -1L)
                                          holder.sizeText.setText(CommonUtils.concatPair(localButterFlyDownloadActivity.getString(2131558975), "  "));
                                    else
                                          holder.sizeText.setText(CommonUtils.concatPair(localButterFlyDownloadActivity.getString(2131558970), "  "));
                                  }
                                  break;

                            case 3:
                                   String str8 = localButterFlyDownloadActivity.getString(2131558973);
                                   holder.actionTipText.setText(str8);
                                   holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);
                                   holder.sizeText.setText("");
                                   break;

                            case 4:
                                    String str9 = localButterFlyDownloadActivity.getString(2131558971);
                                  holder.actionTipText.setText(str9);
                                  holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
                                  holder.sizeText.setText("");
                                  break;
                         }

                        // Image albums show picture counts: a finished task shows the file count
                        // followed by "pic"; otherwise a cache file with segmentIndex above 0
                        // gives the done count, and failing that the matching ".jpg" or ".gif"
                        // files in the folder are counted.
                        if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                        {
                            if (localDownload.getTaskStatus() == 4)
                            {
                                String str13 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                                str1 = str13;
                            }
                            else if ((localDownload.getCurrentCacheFile() != null)
                                    && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                            {
                                String str12 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                str1 = str12;
                            }
                            else
                            {
                                String str11 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                          str1 = str11;
                            }
                         }
                          else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                          {
                              if (localDownload.getTaskStatus() == 4)
                              {
                                  String str10 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                                  str1 = str10;
                              }
                              else if ((localDownload.getCurrentCacheFile() != null)
                                    && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                                {
                                    String str14 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex, localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    str1 = str14;
                                }
                                else
                                {
                                    String str15 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    str1 = str15;
                                 }
                         }
                         else if (localDownload.getTaskStatus() != 4)
                         {
                              if (l2 > 0L)
                              {
                                   String str16 = CommonUtils.joinThree(str1, "/", str2);
                                   str1 = str16;
                              }
                              else
                              {
                                   String str17 = CommonUtils.concatPair(str1, "/--");
                                   str1 = str17;
                              }
                         }
                         holder.stepText.setText(str1);

                        // Status -1 overwrites the step text just set with one string resource.
                        if (localDownload.getTaskStatus() == -1) {
                                holder.stepText.setText(localButterFlyDownloadActivity.getString(2131558972));
                        }
                    }
                    // Runs after the switch and replaces its icon: the owner's footerAdded flag
                    // takes priority, then finished, then paused, then the default icon.
                    if (localButterFlyDownloadActivity.footerAdded) {
                            holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165362, 0, 0);
                    }
                    else if (localDownload.isFinished()) {
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
                    }
                    else if (localDownload.isPaused())
                    {
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);
                    }
                    else
                    {
                        holder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                    }
                    // Unlike modes 2, 4 and 5, this branch registers no task listener with any
                    // download service.
                    holder.progressBar.setMax(100);
                    // Finished tasks and status -1 hide the bar but, unlike mode 2, do not return
                    // early; the method still ends at the single return below.
                    if ((localDownload.isFinished()) || (localDownload.getTaskStatus() == -1))
                    {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(localDownload.getCurrentFileProgress());
                        // An active cache file rebuilds the step text and leaves the bar at the
                        // current file progress; without one the bar is recomputed from counts or
                        // bytes.
                        if (localDownload.getCurrentCacheFile() != null)
                        {
                            holder.stepText.setVisibility(View.VISIBLE);
                            if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                            {
                                if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                                {
                                    String str12 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    str1 = str12;
                                }
                                else
                                {
                                    String str11 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                                      localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    str1 = str11;
                                }
                            }
                            else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                            {
                                if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                                {
                                    String str10 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    str1 = str10;
                                }
                                else
                                {
                                    String str9 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                                    str1 = str9;
                                }
                            }
                            else if (("m3u8".equals(localDownload.getFileType())) ||
                                    ("m3u".equals(localDownload.getFileType())))
                            {
                                String localObject=  StringUtils.formatSize(
                                        localDownload.getCurrentCacheFile().offset);
                                str1 = localObject;
                            }
                            else


                            {
                                // A cache file of unknown length, 0, shows its offset with "/--";
                                // otherwise offset and length are joined with "/". A chapter
                                // suffix is added only when there are more than one chapter and
                                // the next index still fits, for example 2 downloaded of 4 gives "
                                // (3/4节)".
                                String localObject =
                                        (localDownload.getCurrentCacheFile().length == 0L) ?
                                                CommonUtils.concatPair(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset), "/--") :
                                                CommonUtils.joinThree(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset),
                                                        "/",StringUtils.formatSize(localDownload.getCurrentCacheFile().length));
                                if (localDownload.getNumOfChapters() > 1)
                                {
                                    int k = localDownload.getNumOfDownloaded() + 1;
                                    if (k <= localDownload.getNumOfChapters())
                                    {
                                        chapterText = " (" + k + "/" + localDownload.getNumOfChapters() + "节)";
                                    }
                                }
                                str1 = CommonUtils.concatPair(localObject, chapterText);
                            }
                         holder.stepText.setText(str1);
                     }
                     else
                     {
                            // The file counts are turned into doubles before dividing so the share
                            // is not truncated to 0 first; 9 of 12 files gives 75, and the guards
                            // skip the update when either count is 0.
                            if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                            {
                                int i = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg");
                                if ((i > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                                {
                                   double fv1 = i;
                                   double fv2 = localDownload.getDownloadTaskEntity().getFileCount();
                                   holder.progressBar.setProgress((int)(100.0D * (fv1 / fv2)));
                                }
                            }
                            else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                            {
                                int j = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif");
                                if ((j > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                                {
                                  double fv3 = j;
                                  double fv4 = localDownload.getDownloadTaskEntity().getFileCount();
                                  holder.progressBar.setProgress((int)(100.0D * (fv3 / fv4)));
                                }
                            }
                            else if (l2 > 0L)
                            {
                                  // Byte progress only runs when a positive total is recorded:
                                  // 1,500,000 of 6,000,000 bytes gives 25.
                                  double fv5 = l1;
                                  double fv6 = l2;
                                  holder.progressBar.setProgress((int)(100.0D * (fv5 / fv6)));
                            }
                   }
                }
                }
                // Returned in every case, including a null task, where the row comes back without
                // binding.
                return lazyView;
            }
        }
    }


    // delegation
    private final View getDownloadListView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // Builds mode 4 rows from the download task at the position, using the fragment's activity
        // for the inflater and the fragment for strings, its loaded flag and its download service.
        // The rules match the other download modes: status text, step text, icon, then progress.
        DownloadListFregment localDownloadFragment = (DownloadListFregment)this.owner;
        if (paramView == null)
        {
            ItemViewHolder localItemViewHolder = new ItemViewHolder();
            LayoutInflater localLayoutInflater = (LayoutInflater)localDownloadFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            paramView = localLayoutInflater.inflate(2131361851, null);
            localItemViewHolder.stepText = ((TextView)paramView.findViewById(R.id.download_step));
            localItemViewHolder.sizeText = ((TextView)paramView.findViewById(R.id.download_size));
            localItemViewHolder.titleText = ((TextView)paramView.findViewById(R.id.title));
            localItemViewHolder.actionTipText = ((TextView)paramView.findViewById(R.id.download_action_tip));
            localItemViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.progress_horizontal));
            localItemViewHolder.iconImage = ((ImageView)paramView.findViewById(R.id.download_icon));
            localItemViewHolder.typeImage = ((ImageView)paramView.findViewById(R.id.download_type));
            paramView.setTag(localItemViewHolder);
        }

        ItemViewHolder localItemViewHolder= (ItemViewHolder)paramView.getTag();
        // Tasks come from the ArrayList in items by position; a null task returns the row unbound.
        DownloadTask localDownload= (DownloadTask)((ArrayList)this.items).get(paramInt);
        if (localDownload != null)
        {
            if (localItemViewHolder.titleText != null) {
                // Mode 4 uses getAlbumName4Item for the title, and a missing title view is
                // skipped.
                localItemViewHolder.titleText.setText(localDownload.getAlbumName4Item());
            }
            if ((localDownload.getDownloadTaskEntity() != null) && (localDownload.getDownloadTaskEntity().getAlbumType() == 0)) {
                localItemViewHolder.typeImage.setImageResource(2131165284);
            } else if ((localDownload.getDownloadTaskEntity() != null) && (localDownload.getDownloadTaskEntity().getAlbumType() == 3)) {
                localItemViewHolder.typeImage.setImageResource(2131165283);
            } else {
                localItemViewHolder.typeImage.setImageResource(2131165285);
            }
            if (localDownload.getDownloadedImagePath() != null)
            {
                localItemViewHolder.iconImage.setImageResource(2131165514);
                Bitmap localBitmap = null;
                try
                {
                    localBitmap = BitmapFactory.decodeFile(localDownload.getDownloadedImagePath());
                }
                catch (Exception localException)
                {
                    // falls back to the error image below
                }
                if (localBitmap != null) {
                    localItemViewHolder.iconImage.setImageBitmap(localBitmap);
                } else {
                    localItemViewHolder.iconImage.setImageResource(2131165513);
                }
            }
            long l1 = StringUtils.getDirSize(localDownload.getDownloadDir());
            long l2 = localDownload.getDownloadTaskEntity().getFileSize();
            String str1 = StringUtils.formatSize(l1);
            String str2 = StringUtils.formatSize(l2);
            String chapterText = "";
            String str7;
            // str7 is reused for the status texts, the step text and the cache-file text in turn,
            // so each use sets it before reading it.
            if (localItemViewHolder.actionTipText != null)
            {
                switch (localDownload.getTaskStatus())
                {
                    case 0:
                          str7 = localDownloadFragment.getString(2131558974);
                          localItemViewHolder.actionTipText.setText(str7);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                    case 1:
                          str7 = localDownloadFragment.getString(2131558975);
                          if (localDownload.getCurrentTransmitCount() > 0)
                          {
                              String str6 = CommonUtils.concatIntStrings(localDownload.getCurrentTransmitCount() + 1, "第", "次重试");
                              str7 = str6;
                          }
                          localItemViewHolder.actionTipText.setText(str7);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                    case 2:
                          str7 = localDownload.getCurrentFileProgress() + "%";
                          localItemViewHolder.actionTipText.setText(str7);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                          if (localDownload.getCurrentDownloadSpeed() > 0L)
                          {
                              long l4 = localDownload.getCurrentDownloadSpeed() * 1024L;
                              String str5 = StringUtils.formatSize(l4);
                              localItemViewHolder.sizeText.setText(CommonUtils.concatPair(str5, "/s"));
                          }
                          else if (localDownload.getCurrentDownloadSpeed() == -1L)
                          {
                              str7 = localDownloadFragment.getString(2131558975);
                              localItemViewHolder.sizeText.setText(CommonUtils.concatPair(str7, "  "));
                          }
                          else
                          {
                              str7 = localDownloadFragment.getString(2131558970);
                              localItemViewHolder.sizeText.setText(CommonUtils.concatPair(str7, "  "));
                          }
                          break;
                    case 3:
                          str7 = localDownloadFragment.getString(2131558973);
                          localItemViewHolder.actionTipText.setText(str7);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                    case 4:
                          str7 = localDownloadFragment.getString(2131558971);
                          localItemViewHolder.actionTipText.setText(str7);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                }
                // After the status switch str7 is reset to the formatted disk size, which stays
                // the step text for finished non-image tasks.
                str7 = str1;
                if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                {
                    if (localDownload.getTaskStatus() == 4)
                    {
                        str7 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                    }
                    else if ((localDownload.getCurrentCacheFile() != null)
                            && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                    {
                        str7 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");

                    }
                    else
                    {
                        str7 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                                    localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                }
                else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                {
                    if (localDownload.getTaskStatus() == 4)
                    {
                        str7 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                    }
                    else if ((localDownload.getCurrentCacheFile() != null)
                            && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                    {
                        str7 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                    localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                    else
                    {
                        str7 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                                                    localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                }
                else if (localDownload.getTaskStatus() != 4)
                {
                    if (l2 > 0L)
                    {
                        str7 = CommonUtils.joinThree(str1, "/", str2);
                    }
                    else
                    {
                        str7 = CommonUtils.concatPair(str1, "/--");
                    }
                }
                localItemViewHolder.stepText.setText(str7);
                if (localDownload.getTaskStatus() == -1) {
                    localItemViewHolder.stepText.setText(localDownloadFragment.getString(2131558972));
                }
            }
            // The fragment's loaded flag overrides every other choice of tip icon; otherwise
            // finished, paused and the default icon are tried in that order, replacing the icon
            // the status switch set.
            if (localDownloadFragment.loaded) {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165362, 0, 0);
            } else if (localDownload.isFinished()) {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
            } else if (localDownload.isPaused()) {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);
            } else {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
            }

            int j = DownloadListFregment.DEFAULT_VALUE;
            localDownload.getTaskId();
            // The fragment is registered for this task on each bind, so its downloadService must
            // already be set before the list is drawn.
            localDownloadFragment.downloadService.registerTaskListener(localDownload, localDownloadFragment);
            localItemViewHolder.progressBar.setMax(100);
            // Finished tasks and status -1 hide the bar and keep the step text built above; other
            // tasks get the bar and may get a new step text.
            if ((localDownload.isFinished()) || (localDownload.getTaskStatus() == -1))
            {
                localItemViewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            else
            {
                localItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                localItemViewHolder.progressBar.setProgress(localDownload.getCurrentFileProgress());
                if (localDownload.getCurrentCacheFile() != null)
                {
                    localItemViewHolder.stepText.setVisibility(View.VISIBLE);
                    if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                    {
                        if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                        {
                            str7 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                    localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                        else
                        {
                            str7 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                                    localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                    }
                    else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                    {
                        if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                        {
                            str7 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                        localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                        else
                        {
                            str7 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                                        localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                    }
                    else if (("m3u8".equals(localDownload.getFileType())) || ("m3u".equals(localDownload.getFileType())))
                    {
                        str7 = StringUtils.formatSize(localDownload.getCurrentCacheFile().offset);
                    }
                    else
                    {
                        // A zero cache length means the total is unknown, so "/--" replaces it;
                        // m3u8 and m3u files take the branch above and show only the offset.
                        str7 = (localDownload.getCurrentCacheFile().length == 0L) ?
                                         CommonUtils.concatPair(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset),"/--") :
                                         CommonUtils.joinThree(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset), "/",
                                                     StringUtils.formatSize(localDownload.getCurrentCacheFile().length));

                        if (localDownload.getNumOfChapters() > 1)
                        {
                            int k = localDownload.getNumOfDownloaded() + 1;
                            if (k <= localDownload.getNumOfChapters())
                            {
                                chapterText = " (" + k + "/" + localDownload.getNumOfChapters() + "节)";
                            }
                        }
                        str7 = CommonUtils.concatPair(str7, chapterText);
                    }
                    localItemViewHolder.stepText.setText(str7);
                }
                else
                {
                    // Without a cache file the progress becomes files found on disk over the
                    // entity's file count, or bytes on disk over the recorded total for other
                    // types, each only when both values are positive; for example 3 of 6 pictures
                    // gives 50.
                    if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                    {
                        int i = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg");
                        if ((i > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                        {
                            double f1 = i;
                            double f2 = localDownload.getDownloadTaskEntity().getFileCount();
                            localItemViewHolder.progressBar.setProgress((int)(100.0D * (f1 / f2)));
                        }
                    }
                    else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                    {
                        int i = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif");
                        if ((i > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                        {
                            double f1 = i;
                            double f2 = localDownload.getDownloadTaskEntity().getFileCount();
                            localItemViewHolder.progressBar.setProgress((int)(100.0D * (f1 / f2)));
                        }
                    }
                    else if (l2 > 0L)
                    {
                        double f5 = l1;
                        double f6 = l2;
                        localItemViewHolder.progressBar.setProgress((int)(100.0D * (f5 / f6)));
                    }
                }
            }
        }
        return paramView;
    }


    // delegation
    private final View getFinishedListView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // Builds mode 5 rows for the FinishedListFregment owner with the same steps as mode 4,
        // adding album type 2, whose step text is the number of tasks sharing the album id,
        // counted by FinishedListFregment.countAlbumTasks.
        FinishedListFregment localDownloadChapterFinishedFragment = (FinishedListFregment)this.owner;
        if (paramView == null)
        {
            HeaderViewHolder localItemViewHolder = new HeaderViewHolder();
            LayoutInflater localLayoutInflater = (LayoutInflater)localDownloadChapterFinishedFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            paramView = localLayoutInflater.inflate(2131361851, null);
            localItemViewHolder.stepText = ((TextView)paramView.findViewById(R.id.download_step));
            localItemViewHolder.sizeText = ((TextView)paramView.findViewById(R.id.download_size));
            localItemViewHolder.titleText = ((TextView)paramView.findViewById(R.id.title));
            localItemViewHolder.actionTipText = ((TextView)paramView.findViewById(R.id.download_action_tip));
            localItemViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.progress_horizontal));
            localItemViewHolder.iconImage = ((ImageView)paramView.findViewById(R.id.download_icon));
            localItemViewHolder.typeImage = ((ImageView)paramView.findViewById(R.id.download_type));
            paramView.setTag(localItemViewHolder);
        }
        HeaderViewHolder localItemViewHolder= (HeaderViewHolder)paramView.getTag();
        DownloadTask localDownload = (DownloadTask)((ArrayList)this.items).get(paramInt);
        if (localDownload != null)
        {
            if (localItemViewHolder.titleText != null) {
                // Mode 5 titles rows with getAlbumName, unlike mode 4.
                localItemViewHolder.titleText.setText(localDownload.getAlbumName());
            }
            // Only the first check reads the entity's album type; the type 3 and type 2 checks
            // read the task's own getAlbumType, though each still requires a non-null entity. Type
            // 2 gets a fourth icon.
            if ((localDownload.getDownloadTaskEntity() != null) && (localDownload.getDownloadTaskEntity().getAlbumType() == 0)) {
                localItemViewHolder.typeImage.setImageResource(2131165284);
            } else if ((localDownload.getDownloadTaskEntity() != null) && (localDownload.getAlbumType() == 3)) {
                localItemViewHolder.typeImage.setImageResource(2131165283);
            } else if ((localDownload.getDownloadTaskEntity() != null) && (localDownload.getAlbumType() == 2)) {
                localItemViewHolder.typeImage.setImageResource(2131165404);
            } else {
                localItemViewHolder.typeImage.setImageResource(2131165285);
            }
            if (localDownload.getDownloadedImagePath() != null)
            {
                localItemViewHolder.iconImage.setImageResource(2131165514);
                Bitmap localBitmap = null;
                try
                {
                    localBitmap = BitmapFactory.decodeFile(localDownload.getDownloadedImagePath());
                }
                catch (Exception localException)
                {
                    // falls back to the error image below
                }
                if (localBitmap != null) {
                    localItemViewHolder.iconImage.setImageBitmap(localBitmap);
                } else {
                    localItemViewHolder.iconImage.setImageResource(2131165513);
                }
            }
            // Disk size and recorded total are read before the status switch; str1 holds the
            // formatted disk size used when no other step text applies.
            long l1 = StringUtils.getDirSize(localDownload.getDownloadDir());
            long l2 = localDownload.getDownloadTaskEntity().getFileSize();
            String str1 = StringUtils.formatSize(l1);
            String str2 = StringUtils.formatSize(l2);
            String chapterText = "";
            String str6;
            if (localItemViewHolder.actionTipText != null)
            {
                switch (localDownload.getTaskStatus())
                {
                    case 0:
                          str6 = localDownloadChapterFinishedFragment.getString(2131558974);
                          localItemViewHolder.actionTipText.setText(str6);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                    case 1:
                          str6 = localDownloadChapterFinishedFragment.getString(2131558975);
                          if (localDownload.getCurrentTransmitCount() > 0)
                          {
                              String str5 = CommonUtils.concatIntStrings(localDownload.getCurrentTransmitCount() + 1, "第", "次重试");
                              str6 = str5;
                          }
                          localItemViewHolder.actionTipText.setText(str6);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                    case 2:
                          str6 = localDownload.getCurrentFileProgress() + "%";
                          localItemViewHolder.actionTipText.setText(str6);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
                          if (localDownload.getCurrentDownloadSpeed() > 0L)
                          {
                              long l4 = localDownload.getCurrentDownloadSpeed() * 1024L;
                              String str4 = StringUtils.formatSize(l4);
                              localItemViewHolder.sizeText.setText(CommonUtils.concatPair(str4, "/s"));
                          }
                          else if (localDownload.getCurrentDownloadSpeed() == -1L)
                          {
                              str6 = localDownloadChapterFinishedFragment.getString(2131558975);
                              localItemViewHolder.sizeText.setText(CommonUtils.concatPair(str6, "  "));
                          }
                          else
                          {
                              str6 = localDownloadChapterFinishedFragment.getString(2131558970);
                              localItemViewHolder.sizeText.setText(CommonUtils.concatPair(str6, "  "));
                          }
                          break;
                    case 3:
                          str6 = localDownloadChapterFinishedFragment.getString(2131558973);
                          localItemViewHolder.actionTipText.setText(str6);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                    case 4:
                          str6 = localDownloadChapterFinishedFragment.getString(2131558971);
                          localItemViewHolder.actionTipText.setText(str6);
                          localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
                          localItemViewHolder.sizeText.setText("");
                          break;
                }
                // str6 is reset to the disk size text after the switch, since the switch left a
                // status string in it.
                str6 = str1;
                if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                {
                    if (localDownload.getTaskStatus() == 4)
                    {
                        str6 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                    }
                    else if ((localDownload.getCurrentCacheFile() != null)
                            && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                    {
                        str6 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                    else
                    {
                        str6 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                }
                else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                {
                    if (localDownload.getTaskStatus() == 4)
                    {
                        str6 = localDownload.getDownloadTaskEntity().getFileCount() + "pic";
                    }
                    else if ((localDownload.getCurrentCacheFile() != null)
                            && (localDownload.getCurrentCacheFile().segmentIndex > 0))
                    {
                        str6 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                                   localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                    else
                    {
                        str6 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                        localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                    }
                }
                else if (localDownload.getAlbumType() == 2)
                {
                    // For type 2 the step text is the count of tasks in this fragment with the
                    // same album id, passed to CommonUtils.concatIntStrings with the words around
                    // it; 5 such tasks pass 5.
                    int i = FinishedListFregment.countAlbumTasks(localDownloadChapterFinishedFragment, localDownload.getAlbumId());
                    str6 = CommonUtils.concatIntStrings(i, "共", "集");
                }
                else if (localDownload.getTaskStatus() != 4)
                {
                    if (l2 > 0L)
                    {
                        str6 = CommonUtils.joinThree(str1, "/", str2);
                    }
                    else
                    {
                        str6 = CommonUtils.concatPair(str1, "/--");
                    }
                }
                localItemViewHolder.stepText.setText(str6);
                if (localDownload.getTaskStatus() == -1) {
                    localItemViewHolder.stepText.setText(localDownloadChapterFinishedFragment.getString(2131558972));
                }
            }
            // The fragment's loaded flag wins over the finished, paused and default tip icons, and
            // all of these replace the icon the status switch set.
            if (localDownloadChapterFinishedFragment.loaded) {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165362, 0, 0);
            } else if (localDownload.isFinished()) {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165374, 0, 0);
            } else if (localDownload.isPaused()) {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165371, 0, 0);
            } else {
                localItemViewHolder.actionTipText.setCompoundDrawablesWithIntrinsicBounds(0, 2131165365, 0, 0);
            }
            localDownload.getTaskId();
            // Each bind registers the fragment for this task with its download service, which must
            // already exist when the list is drawn.
            localDownloadChapterFinishedFragment.downloadService.registerTaskListener(localDownload, localDownloadChapterFinishedFragment);
            localItemViewHolder.progressBar.setMax(100);
            if ((localDownload.isFinished()) || (localDownload.getTaskStatus() == -1))
            {
                localItemViewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            else
            {
                localItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                localItemViewHolder.progressBar.setProgress(localDownload.getCurrentFileProgress());
                // With an active cache file the step text is rebuilt; without one the bar is
                // recomputed below.
                if (localDownload.getCurrentCacheFile() != null)
                {
                    localItemViewHolder.stepText.setVisibility(View.VISIBLE);
                    // This block reads the task's own getAlbumType for every type check, while the
                    // ratio branch further down reads the entity's type.
                    if (localDownload.getAlbumType() == 0)
                    {
                        if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                        {
                            str6 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                        else
                        {
                            str6 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg"),
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                    }
                    else if (localDownload.getAlbumType() == 3)
                    {
                        if (localDownload.getCurrentCacheFile().segmentIndex > 0)
                        {
                            str6 = CommonUtils.concatMixed(localDownload.getCurrentCacheFile().segmentIndex,
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                        else
                        {
                            str6 = CommonUtils.concatMixed(StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif"),
                                            localDownload.getDownloadTaskEntity().getFileCount(), "/", "pic");
                        }
                    }
                    else if (localDownload.getAlbumType() == 2)
                    {
                        // Album type 2 shows the same album task count here as in the step text
                        // above, in place of a byte or file count.
                        int i = FinishedListFregment.countAlbumTasks(localDownloadChapterFinishedFragment, localDownload.getAlbumId());
                        str6 = CommonUtils.concatIntStrings(i, "共", "集");
                    }
                    else if (("m3u8".equals(localDownload.getFileType())) || ("m3u".equals(localDownload.getFileType())))
                    {
                        str6 = StringUtils.formatSize(localDownload.getCurrentCacheFile().offset);
                    }
                    else
                    {
                        str6 = (localDownload.getCurrentCacheFile().length == 0L) ?
                                     CommonUtils.concatPair(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset), "/--") :
                                             CommonUtils.joinThree(StringUtils.formatSize(localDownload.getCurrentCacheFile().offset), "/",
                                                               StringUtils.formatSize(localDownload.getCurrentCacheFile().length));

                        if (localDownload.getNumOfChapters() > 1)
                        {
                            int k = localDownload.getNumOfDownloaded() + 1;
                            if (k <= localDownload.getNumOfChapters())
                            {
                                chapterText = " (" + k + "/" + localDownload.getNumOfChapters() + "节)";
                            }
                        }
                        str6 = CommonUtils.concatPair(str6, chapterText);
                    }
                    localItemViewHolder.stepText.setText(str6);
                }
                else
                {
                    // The file ratio needs both the count on disk and the entity's file count
                    // above 0; 4 of 16 ".gif" files gives 25, and a type outside 0 and 3 falls
                    // back to bytes on disk over a positive recorded total.
                    if (localDownload.getDownloadTaskEntity().getAlbumType() == 0)
                    {
                        int i = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".jpg");
                        if ((i > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                        {
                            double f1 = i;
                            double f2 = localDownload.getDownloadTaskEntity().getFileCount();
                            localItemViewHolder.progressBar.setProgress((int)(100.0D * (f1 / f2)));
                        }
                    }
                    else if (localDownload.getDownloadTaskEntity().getAlbumType() == 3)
                    {
                        int i = StringUtils.countMediaFiles(localDownload.getDownloadDir(), ".gif");
                        if ((i > 0) && (localDownload.getDownloadTaskEntity().getFileCount() > 0))
                        {
                            double f1 = i;
                            double f2 = localDownload.getDownloadTaskEntity().getFileCount();
                            localItemViewHolder.progressBar.setProgress((int)(100.0D * (f1 / f2)));
                        }
                    }
                    else if (l2 > 0L)
                    {
                        double f5 = l1;
                        double f6 = l2;
                        localItemViewHolder.progressBar.setProgress((int)(100.0D * (f5 / f6)));
                    }
                }
            }
        }
        // Returned in every case; a null task gives back the row without binding it.
        return paramView;
    }
}
