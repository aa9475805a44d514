/*
 * Feeds the main index list, where each MainItem's type string picks one of nine row layouts.
 * getItemViewType maps the string to an id. getView inflates that id's layout once, caches its
 * child views in a holder stored as the view's tag, and on reuse reads the holder back from the
 * tag. Filling the views is left to binding methods on MainIndexActivity, so this adapter only
 * chooses layout and holder. getViewTypeCount must stay in step with the ids so the list recycles
 * each row only into a row of the same type.
 */
package com.ralrofen.beautyleg;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrofen.beautyleg.base.view.ChildViewPager;
import com.ralrofen.beautyleg.base.widget.FeedAds1X1;
import com.ralrofen.beautyleg.base.widget.FeedAds1X3;
import com.ralrofen.beautyleg.entity.MainItem;
import com.ralrofen.beautyleg.service.UserManager;

import java.util.ArrayList;

public final class MainListAdapter extends ArrayAdapter<MainItem> {
    /**
     * getCount, getItem and getItemViewType all read this list directly.
     */
    public final ArrayList<MainItem> items;
    public final MainIndexActivity activity;
    /**
     * Row type ids set in the constructor; album rows use the literal 0, so ids run from 0 to 8.
     */
    public final int typeAd;
    public final int typeFeedAdsX1;
    public final int typeFeedAdsX3;
    public final int typeHeader;
    public final int typeHeadlist;
    public final int typeTopLive;
    public final int typeTopic;
    public final int typeVideo;
    public final LayoutInflater inflater;
    
    public MainListAdapter(MainIndexActivity activity, FragmentActivity context, ArrayList<MainItem> items) {
        // getView is overridden, so this layout id is not what getView inflates.
        super(context, R.layout.grid_item_album, items);
        // Ids 1 through 8 leave 0 for album rows and fit the 9 slots reported by getViewTypeCount.
        typeVideo = 1;
        typeAd=2;
        typeHeadlist=3;
        typeTopLive=4;
        typeHeader=5;
        typeTopic=6;
        typeFeedAdsX1=7;
        typeFeedAdsX3=8;
        this.items = items;
        // The inflater comes from the FragmentActivity context, while activity supplies the bind
        // methods and the object handed to the feed-ad holders.
        this.inflater = LayoutInflater.from(context);
        this.activity=activity;
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final MainItem getItem(int position) {
        return items.get(position);
    }
    
    /**
     * Compares the type string in a fixed order: for example "topic" fails six checks and returns
     * 6. Matching is exact and case-sensitive. A string matching none returns -1, the value
     * AdapterView treats as ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled.
     */
    @Override
    public final int getItemViewType(int position) {
    	if (items.get(position).getType().equals("album")) {
    		return 0;
    	}
    	if (items.get(position).getType().equals("video")) {
    		return typeVideo;
    	}
    	if (items.get(position).getType().equals("ad")) {
    		return typeAd;
    	}    	
    	if (items.get(position).getType().equals("headlist")) {
    		return typeHeadlist;
    	}
    	if (items.get(position).getType().equals("toplive")) {
    		return typeTopLive;
    	}
    	if (items.get(position).getType().equals("header")) {
    		return typeHeader;
    	}
    	if (items.get(position).getType().equals("topic")) {
    		return typeTopic;
    	}
    	if (items.get(position).getType().equals("feedadsx1")) {
    		return typeFeedAdsX1;
    	}
    	if (items.get(position).getType().equals("feedadsx3")) {
    		return typeFeedAdsX3;
    	}
    	return -1;
	}

	/**
	 * Must cover every id from 0 to 8, because the list uses the view type as an index into its
	 * recycle bins and an id of 9 or more would fall outside them.
	 */
	@Override
	public final int getViewTypeCount() {
		return 9;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set; the others stay null and are never read,
        // because binding branches on the same type.
        ItemViewHolder albumHolder = null;
        ItemHolder videoHolder = null;
        AlbumViewHolder adHolder = null;
        PagerViewHolder pagerHolder = null;
        AlbumItemViewHolder topliveHolder = null;
    	RowViewHolder headersHolder = null;
    	ViewHolder topicHolder = null;
    	FeedAds1X1 feedads1x1holder = null;
    	FeedAds1X3 feedads1x3holder = null;
    	int type = getItemViewType(position);
    	// A fresh row inflates its layout against parent without attaching, since the list
    	// attaches the returned view itself.
    	if (convertView == null) {
    		if (type == 0) {
	            // Album rows cache three images, three texts, three containers and six icons.
	            convertView = this.inflater.inflate(R.layout.grid_item_album, parent, false);
	            albumHolder = new ItemViewHolder();
	            albumHolder.firstImage = ((ImageView) convertView.findViewById(R.id.first_image));
	            albumHolder.secondImage = ((ImageView) convertView.findViewById(R.id.second_image));
	            albumHolder.thirdImage = ((ImageView) convertView.findViewById(R.id.third_image));
	            albumHolder.titleText = ((TextView) convertView.findViewById(R.id.title));
	            albumHolder.subtitleText = ((TextView) convertView.findViewById(R.id.subtitle));
	            albumHolder.countText=((TextView) convertView.findViewById(R.id.count));
	            albumHolder.container1=((RelativeLayout) convertView.findViewById(R.id.container1));
	            albumHolder.container2=((RelativeLayout) convertView.findViewById(R.id.container2));
	            albumHolder.container3=((RelativeLayout) convertView.findViewById(R.id.container3));
	            albumHolder.icon1=((ImageView) convertView.findViewById(R.id.icon1));
	            albumHolder.icon2=((ImageView) convertView.findViewById(R.id.icon2));
	            albumHolder.icon3=((ImageView) convertView.findViewById(R.id.icon3));
	            albumHolder.icon4=((ImageView) convertView.findViewById(R.id.icon4));
	            albumHolder.icon5=((ImageView) convertView.findViewById(R.id.icon5));
	            albumHolder.icon6=((ImageView) convertView.findViewById(R.id.icon6));
	            convertView.setTag(albumHolder);
    		} else if (type == typeVideo) {
                // Video rows reuse the first_image and second_image ids as left and right images
                // and icon1 and icon2 as corner icons.
                convertView = this.inflater.inflate(R.layout.grid_video_item_album, parent, false);
                videoHolder = new ItemHolder();
                videoHolder.imageLeft = ((ImageView) convertView.findViewById(R.id.first_image));
                videoHolder.imageRight = ((ImageView) convertView.findViewById(R.id.second_image));
                videoHolder.titleText = ((TextView) convertView.findViewById(R.id.title));
                videoHolder.subtitleText = ((TextView) convertView.findViewById(R.id.subtitle));
                videoHolder.imageTopRight = ((ImageView) convertView.findViewById(R.id.icon1));
                videoHolder.imageBottomRight= ((ImageView) convertView.findViewById(R.id.icon2));
                convertView.setTag(videoHolder);
    		} else if (type == typeAd) {
	            convertView = this.inflater.inflate(R.layout.grid_ad_item_album, parent, false);
	            adHolder = new AlbumViewHolder();
	            adHolder.avatar = (ImageView) convertView.findViewById(R.id.first_image);
	            adHolder.badge = (ImageView) convertView.findViewById(R.id.second_image);
	            adHolder.nameText = ((TextView) convertView.findViewById(R.id.title));
	            adHolder.dateText = ((TextView) convertView.findViewById(R.id.subtitle));
	            adHolder.countText=((TextView) convertView.findViewById(R.id.ad_count));
	            adHolder.sizeText=((TextView) convertView.findViewById(R.id.size));
	            adHolder.playIcon=((ImageView) convertView.findViewById(R.id.icon1));
	            adHolder.deleteIcon=((ImageView) convertView.findViewById(R.id.icon2));
	            convertView.setTag(adHolder);
    		} else if (type == typeHeadlist) {
                // Headlist rows keep the ChildViewPager, its indicator container and a title view
                // for bindBanner.
                convertView = this.inflater.inflate(R.layout.grid_pager_item_album, parent, false);
                pagerHolder = new PagerViewHolder();
                pagerHolder.viewPager = ((ChildViewPager) convertView.findViewById(R.id.pager));
                pagerHolder.indicatorLayout = ((LinearLayout) convertView.findViewById(R.id.indicators_container));
                pagerHolder.container = ((FrameLayout) convertView.findViewById(R.id.pager_container));
                pagerHolder.pageTitleView = ((TextView) convertView.findViewById(R.id.page_title));
                convertView.setTag(pagerHolder);
    		} else if (type == typeTopLive) {
	              convertView = this.inflater.inflate(R.layout.grid_live_item_album, parent, false);
	              topliveHolder = new AlbumItemViewHolder();
	              topliveHolder.layout = ((RelativeLayout) convertView.findViewById(R.id.item_container));
	              topliveHolder.titleView = ((TextView) convertView.findViewById(R.id.live_title));
	              topliveHolder.subtitleView = ((TextView) convertView.findViewById(R.id.live_subtitle));
	              topliveHolder.actionButton = ((Button) convertView.findViewById(R.id.entry_action_btn));
	              convertView.setTag(topliveHolder);
    		} else if (type == typeHeader) {
	        	convertView = this.inflater.inflate(R.layout.row_header, parent, false);
				headersHolder = new RowViewHolder();
				headersHolder.container = (RelativeLayout) convertView.findViewById(R.id.black);
				headersHolder.label = (TextView) convertView.findViewById(R.id.label);
				headersHolder.footer = (LinearLayout) convertView.findViewById(R.id.footer_container);
				convertView.setTag(headersHolder);
    		} else if (type == typeTopic) {
	        	convertView = this.inflater.inflate(R.layout.row_topic, parent, false);
	        	topicHolder=new ViewHolder();
	        	topicHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
	        	topicHolder.icon=(ImageView) convertView.findViewById(R.id.icon);
	        	topicHolder.subtitleText=(TextView) convertView.findViewById(R.id.topic_subtitle);
	        	RelativeLayout container=(RelativeLayout) convertView.findViewById(R.id.container);
	        	topicHolder.titleText=(TextView) convertView.findViewById(R.id.topic_title);
				convertView.setTag(topicHolder);
    		} else if (type == typeFeedAdsX1) {
    			convertView= this.inflater.inflate(R.layout.individual_header01, parent, false);    			
				// Both feed-ad holders are built with activity.activity rather than with this
				// adapter's context.
				feedads1x1holder=new FeedAds1X1(activity.activity);
				feedads1x1holder.setAdimg_big_ll((LinearLayout) convertView.findViewById(R.id.rl_adimg_big));
				feedads1x1holder.setAdimg_big_iv((ImageView) convertView.findViewById(R.id.iv_adimg_big));
				feedads1x1holder.setFeedads_close_iv((ImageView) convertView.findViewById(R.id.iv_feedads_close));
				convertView.setTag(feedads1x1holder);
    		} else if (type == typeFeedAdsX3) {
    			convertView= this.inflater.inflate(R.layout.individual_header02, parent, false);    			
				feedads1x3holder=new FeedAds1X3(activity.activity);
				feedads1x3holder.setAdimg01_iv((ImageView) convertView.findViewById(R.id.iv_adimg01));
				feedads1x3holder.setAdimg02_iv((ImageView) convertView.findViewById(R.id.iv_adimg02));
				feedads1x3holder.setAdimg03_iv((ImageView) convertView.findViewById(R.id.iv_adimg03));
				feedads1x3holder.setAdimgs_ll((LinearLayout) convertView.findViewById(R.id.rl_adimgs));
				feedads1x3holder.setFeedads_close_iv((ImageView) convertView.findViewById(R.id.iv_feedads_close));
				convertView.setTag(feedads1x3holder);
    		}
        } else if (type == 0) {
        	albumHolder=(ItemViewHolder) convertView.getTag();
        } else if (type == typeVideo) {
            videoHolder=(ItemHolder) convertView.getTag();
        } else if (type == typeAd) {
        	adHolder = (AlbumViewHolder) convertView.getTag();
        } else if (type == typeHeadlist) {
            pagerHolder = (PagerViewHolder) convertView.getTag();
        } else if (type == typeTopLive) {
            topliveHolder = (AlbumItemViewHolder) convertView.getTag();
        } else if (type == typeHeader) {
        	headersHolder = (RowViewHolder) convertView.getTag();
        } else if (type == typeTopic) {
        	topicHolder=(ViewHolder) convertView.getTag();
        } else if (type == typeFeedAdsX1) {
        	feedads1x1holder=(FeedAds1X1) convertView.getTag();
        } else if (type == typeFeedAdsX3) {
        	feedads1x3holder=(FeedAds1X3) convertView.getTag();
        }
    	
        MainItem item = items.get(position);
        // Binding errors are caught and printed so one bad item leaves its row unfilled or showing
        // earlier data instead of breaking the whole list.
        try {
        	if (type == 0) {
				activity.bindThreeItems(albumHolder, item, position);
	        } else if (type == typeVideo) {
	            activity.bindTwoItems(videoHolder, item, position);
	        } else if (type == typeAd) {
	        	activity.bindAdItems(adHolder, item, position);
	        } else if (type == typeHeadlist) {
	        	// bindBanner, bindKeywords and bindSingleItem take no position, unlike the album,
	        	// video and ad binders.
	        	activity.bindBanner(pagerHolder, item);
	        } else if (type == typeTopLive) {
	        	MainIndexActivity.bindLiveItem(topliveHolder, item);
	        } else if (type == typeHeader) {
				activity.bindKeywords(headersHolder,item);
	        } else if (type == typeTopic) {
	        	activity.bindSingleItem(topicHolder,item);
	        } else if (type == typeFeedAdsX1) {
	        	UserManager.getInstance().isVip(activity.activity);
	        } else if (type == typeFeedAdsX3) {
	        	UserManager.getInstance().isVip(activity.activity);
	        }
	                	
        } catch(Exception e) {
        	e.printStackTrace();
        }
    	
        // Returns the view that was inflated or passed in, now carrying its holder as tag.
        return convertView;
    }
}
