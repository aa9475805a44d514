/*
 * List adapter shared by four screens. The constructor used fixes viewType, and with it the row
 * layout, how many rows the items produce and what each row binds. Grid rows bind one photo, the
 * two-column list binds two photos per row, and group and model rows bind one entity each. The
 * host activity supplies sizes, loading flags and page counters, and the two-column and model
 * modes start the next page load when the last row is bound. items is the same list passed to the
 * ArrayAdapter base, so the base getCount and getItem used by the grid mode read it too.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrofen.beautyleg.base.view.ScaleImageView;
import com.ralrofen.beautyleg.entity.Group;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.entity.Photo;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MultiModeListAdapter
  extends ArrayAdapter
{
  // 0: photo grid, 1: two photos per row, 2: groups, 3: models
  public final int viewType;
  /**
   * The owning activity, cast in getView to the class that matches viewType.
   */
  public final Object host;
  public List items;
  /**
   * Holds a Context in modes 1 to 3 but a LayoutInflater taken from the activity in the grid mode.
   * getView casts it to match viewType, so the two must stay in step.
   */
  public final Object context;
  
  public MultiModeListAdapter(GroupListActivity self, FragmentActivity context, List items)
  {
    super(context, R.layout.group_list_item, items);
    this.viewType = 2;
    this.host = self;
    this.context = context;
    this.items = items;
  }
  
  public MultiModeListAdapter(ModelListActivity self, FragmentActivity context, List items)
  {
    super(context, R.layout.album_list_item2, items);
    this.viewType = 3;
    this.host = self;
    this.context = context;
    this.items = items;
  }
  
  public MultiModeListAdapter(AlbumShowListActivity self, AlbumShowListActivity context, List items)
  {
    super(context, 2131361896, items);
    this.viewType = 1;
    this.host = self;
    this.context = context;
    this.items = items;
  }
  
  public MultiModeListAdapter(AlbumShowGridActivity self, AlbumShowGridActivity context, List items)
  {
    super(context, R.layout.detail_grid_list_item, items);
    this.viewType = 0;
    this.host = self;
    this.items = new ArrayList();
    this.context = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.items = items;
  }
  
  /**
   * Returns null when items is null or the position is at or past the end; getModel below does the
   * same for models.
   */
  public Group getGroup(int position)
  {
    if ((this.items != null) && (position < this.items.size())) {
      return (Group)this.items.get(position);
    }
    return null;
  }
  
  public Model getModel(int position)
  {
    if ((this.items != null) && (position < this.items.size())) {
      return (Model)this.items.get(position);
    }
    return null;
  }
  
  /**
   * Empties the backing list in place in every mode without calling the base clear, so no change
   * notification is sent from here.
   */
  @Override
  public final void clear()
  {
    switch (this.viewType)
    {
    case 0:
      if (this.items != null) {
        this.items.clear();
      }
      return;
    case 1:
      if (this.items != null) {
        this.items.clear();
      }
      return;
    case 2:
      if (this.items != null) {
        this.items.clear();
      }
      return;
    default:
      if (this.items != null) {
        this.items.clear();
      }
      return;
    }
  }
  
  /**
   * The two-column mode rounds up: 5 photos give 5/2+1 = 3 rows, and 4 give 2. The group and model
   * modes report 0 for a null list, and the grid mode uses the base count.
   */
  @Override
  public int getCount()
  {
    switch (this.viewType)
    {
    case 1:
      if (this.items == null) {
        return 0;
      }
      if (this.items.size() % 2 == 1) {
        return this.items.size() / 2 + 1;
      }
      return this.items.size() / 2;
    case 2:
      return this.items == null ? 0 : this.items.size();
    case 3:
      return this.items == null ? 0 : this.items.size();
    default:
      return super.getCount();
    }
  }
  
  @Override
  public Object getItem(int position)
  {
    switch (this.viewType)
    {
    // In mode 1 the position indexes photos directly; getView for that mode does its own
    // row-to-photo mapping.
    case 1:
      if ((this.items != null) && (position < this.items.size())) {
        return (Photo)this.items.get(position);
      }
      return null;
    case 2:
      return getGroup(position);
    case 3:
      return getModel(position);
    default:
      return super.getItem(position);
    }
  }
  
  /**
   * Modes 1 to 3 report ID 0 for every row, while the grid mode uses the base ID.
   */
  @Override
  public long getItemId(int position)
  {
    switch (this.viewType)
    {
    case 1:
      return 0L;
    case 2:
      return 0L;
    case 3:
      return 0L;
    default:
      return super.getItemId(position);
    }
  }
  
  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    Object context = this.context;
    Object host = this.host;
    switch (this.viewType)
    {
    case 0:
    {
      ScaleImageHolder holder;
      // A recycled view keeps its holder in the tag, so findViewById runs only when a row is first
      // inflated.
      if (view == null)
      {
        view = ((LayoutInflater)context).inflate(R.layout.detail_grid_list_item, null);
        holder = new ScaleImageHolder();
        holder.image = ((ScaleImageView)view.findViewById(R.id.detail_item_image));
        view.setTag(holder);
      }
      else
      {
        holder = (ScaleImageHolder)view.getTag();
      }
      // getItem goes to the base adapter here and returns items at this position. A null photo
      // leaves the recycled view as it was.
      Photo photo = (Photo)getItem(position);
      if (photo != null)
      {
        p0.g_2 request = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(((AlbumShowGridActivity)host).getApplicationContext())
            .l(photo.getThumbpicurl()).l(c1.k_2.b, new c1.r_2(), true)).j(2131165514)).f(2131165513);
        request.w = e1.a_2.b();
        request.x(holder.image);
      }
      return view;
    }
    case 1:
    {
      AlbumShowListActivity activity = (AlbumShowListActivity)host;
      if (view == null)
      {
        ImageViewHolder newHolder = new ImageViewHolder();
        View itemView = View.inflate((Context)context, 2131361832, null);
        newHolder.coverImage = ((ImageView)itemView.findViewById(R.id.album_cover_image));
        newHolder.iconImage = ((ImageView)itemView.findViewById(R.id.album_icon_image));
        itemView.setTag(newHolder);
        // Row height is the host's imageHeight plus 6 pixels, set only when the row is first
        // inflated.
        itemView.setLayoutParams(new AbsListView.LayoutParams(-1, activity.imageHeight + 6));
        view = itemView;
      }
      ImageViewHolder holder = (ImageViewHolder)view.getTag();
      // Both slots are hidden first so a recycled row never shows a photo from an earlier binding;
      // each is shown again only when its photo exists.
      holder.coverImage.setVisibility(View.GONE);
      holder.iconImage.setVisibility(View.GONE);
      // Row n holds photos 2n and 2n+1. With 5 photos, row 2 shows photo 4 in the cover slot,
      // leaves the icon slot hidden and makes the spacer invisible.
      int first = position * 2;
      if (this.items.size() > first)
      {
        Photo photo = (Photo)this.items.get(first);
        if (photo != null)
        {
          holder.coverImage.setVisibility(View.VISIBLE);
          holder.coverImage.setOnClickListener(new PhotoClickListener(this, photo, 0));
          String url = StringUtils.toStringOrDefault(photo.getThumbpicurl(), "");
          holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
          p0.g_2 request = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(activity.getApplicationContext()).l(url).b())
              .j(2131165514)).f(2131165513);
          request.w = e1.a_2.b();
          request.x(holder.coverImage);
        }
      }
      int second = first + 1;
      if (this.items.size() > second)
      {
        view.findViewById(R.id.album_item_spacing1).setVisibility(View.VISIBLE);
        Photo photo = (Photo)this.items.get(second);
        if (photo != null)
        {
          holder.iconImage.setVisibility(View.VISIBLE);
          holder.iconImage.setOnClickListener(new PhotoClickListener(this, photo, 1));
          String url = StringUtils.toStringOrDefault(photo.getThumbpicurl(), "");
          holder.iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
          p0.g_2 request = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(activity.getApplicationContext()).l(url).b())
              .j(2131165514)).f(2131165513);
          request.w = e1.a_2.b();
          request.x(holder.iconImage);
        }
      }
      else
      {
        view.findViewById(R.id.album_item_spacing1).setVisibility(View.INVISIBLE);
      }
      // last row reached: load the next page if there is more
      if ((position == getCount() - 1) && (!activity.loading) && (activity.noMoreData))
      {
        // Reached only for the last row while not loading and with activity.noMoreData true. The
        // adapter's row count is compared with the ListView's own count, which includes header and
        // footer views; when it is not smaller, the footer progress is hidden instead.
        if (getCount() < ((ListView)activity.listView.getRefreshableView()).getCount())
        {
          // loading is set before WorkerThread starts, so later binds of the same last row fail
          // the not-loading test and don't start a second load.
          activity.page++;
          activity.loading = true;
          activity.footerView.findViewById(R.id.album_show_footer_progress).setVisibility(View.VISIBLE);
          new WorkerThread(0, activity).start();
        }
        else
        {
          activity.footerView.findViewById(R.id.album_show_footer_progress).setVisibility(View.GONE);
        }
      }
      return view;
    }
    case 2:
    {
      // getCount returns 0 for a null list, so items is non-null whenever a row is bound here.
      GroupListActivity activity = (GroupListActivity)host;
      if (view == null)
      {
        GroupRowHolder newHolder = new GroupRowHolder();
        View itemView = View.inflate((Context)context, R.layout.group_list_item, null);
        newHolder.thumbnail = ((ImageView)itemView.findViewById(R.id.group_cover_image));
        newHolder.nameText = ((TextView)itemView.findViewById(R.id.group_name_text));
        newHolder.dateText = ((TextView)itemView.findViewById(R.id.group_date_text));
        newHolder.countText = ((TextView)itemView.findViewById(R.id.group_numbers_text));
        // The cover is sized from the host's columnWidth and itemHeight once, when the row is
        // inflated.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.columnWidth, activity.itemHeight);
        newHolder.thumbnail.setLayoutParams(params);
        itemView.setTag(newHolder);
        view = itemView;
      }
      GroupRowHolder holder = (GroupRowHolder)view.getTag();
      Group group = (Group)this.items.get(position);
      if (group != null)
      {
        holder.nameText.setText(group.getName());
        holder.dateText.setText(group.getDescription());
        // The count text gets a new ActionClickListener in mode 7 on every bind, so a recycled row
        // always acts on its current group.
        holder.countText.setOnClickListener(new ActionClickListener(this, group, 7));
        String url = StringUtils.toStringOrDefault(group.getCoverimage(), "");
        p0.g_2 request = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(activity.getActivity().getApplicationContext())
            .l(url).b()).j(2131165515)).f(2131165515);
        request.w = e1.a_2.b();
        request.x(holder.thumbnail);
      }
      return view;
    }
    default:
    {
      ModelListActivity activity = (ModelListActivity)host;
      if (view == null)
      {
        AlbumRowHolder newHolder = new AlbumRowHolder();
        View itemView = View.inflate((Context)context, R.layout.album_list_item2, null);
        newHolder.icon = ((ImageView)itemView.findViewById(R.id.list_item_icon));
        ImageView albumIcon = (ImageView)itemView.findViewById(R.id.list_item_album_icon);
        newHolder.title = ((TextView)itemView.findViewById(R.id.list_item_title));
        newHolder.subtitle = ((TextView)itemView.findViewById(R.id.list_item_subtitle));
        // The cover icon is a square with sides of the host's coverWidth.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.coverWidth, activity.coverWidth);
        newHolder.icon.setLayoutParams(params);
        itemView.setTag(newHolder);
        view = itemView;
      }
      AlbumRowHolder holder = (AlbumRowHolder)view.getTag();
      // The subtitle is hidden before binding and shown only for a non-blank namecn, so a recycled
      // row doesn't keep an old subtitle.
      holder.subtitle.setVisibility(View.GONE);
      Model model = (Model)this.items.get(position);
      if (model != null)
      {
        holder.title.setText(model.getName());
        if ((model.getNamecn() != null) && (model.getNamecn().trim().length() > 0))
        {
          holder.subtitle.setVisibility(View.VISIBLE);
          holder.subtitle.setText(model.getNamecn());
        }
        String url = StringUtils.toStringOrDefault(model.getCoverimage(), "");
        p0.g_2 request = (p0.g_2)((p0.g_2)((p0.g_2)p0.a_2.e(activity.getActivity().getApplicationContext())
            .l(url).b()).j(2131165514)).f(2131165513);
        request.w = e1.a_2.b();
        request.x(holder.icon);
      }
      // last item reached: load the next page
      if ((position == activity.adapter.getCount() - 1) && (activity.loading))
      {
        // Reached when the last row of activity.adapter is bound while activity.loading is true.
        // start is incremented first, and that new value is passed to SearchTask(4, ...).
        activity.footerLayout.setVisibility(View.VISIBLE);
        activity.loadingText.setText("加载中");
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.start++;
        new SearchTask(4, activity).execute(new Integer[] { Integer.valueOf(activity.start) });
      }
      return view;
    }
    }
  }
}
