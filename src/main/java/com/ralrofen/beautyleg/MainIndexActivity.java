/*
 * Runs a home list screen as a fragment. onCreate works out column widths from the screen width
 * and reads an optional "url" argument. onViewCreated attaches a pull-to-refresh list to a
 * MainListAdapter. onResume either starts the first load or redraws the existing rows. loadData
 * runs a LoadingTask whose query, success and error callbacks receive this fragment. The bind
 * methods fill the view holders for each row kind (banner pager, keyword row, one, two and three
 * image rows, ad pair, live item), and the views they bind carry string tags under four fixed keys
 * that the shared click listeners and handleTagClick read. The banner fields (viewPager,
 * imageViews, dotViews, subItems, currentPage, titleView) are rebuilt by bindBanner and shared
 * with the page listener and the message handler.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralrofen.beautyleg.base.activity.BaseFragment;
import com.ralrofen.beautyleg.base.view.ChildViewPager;
import com.ralrofen.beautyleg.entity.MainItem;
import com.ralrofen.beautyleg.entity.SubItem;
import com.ralrofen.beautyleg.entity.SubKeyword;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.viewpagerindicator.R;

import dialog.LoadingTask;
import app.gesture.ActivityMessageHandler;
import app.gesture.BannerTouchListener;
import ui.image.MainHandler;

import java.util.ArrayList;
import java.util.List;

public class MainIndexActivity extends BaseFragment {

	public static final int DEFAULT_INDEX = 0;
	public MainListAdapter adapter;
	public long timestamp;
	/**
	 * Stays null unless the fragment arguments are non-empty; onCreate copies the "url" string
	 * from them.
	 */
	public String url;
	public ChildViewPager viewPager;
	public View rootView;
	/**
	 * Width of one column in a three-column row, set in onCreate and read by bindThreeItems.
	 */
	public int itemWidth;
	/**
	 * Width of one column in a two-column row, set in onCreate and read by bindTwoItems and
	 * bindAdItems.
	 */
	public int twoColumnWidth;
	/**
	 * Full row width less the outer margins, used by bindSingleItem.
	 */
	public int singleWidth;
	public PullToRefreshListView listView;
	public FragmentActivity activity = null;
	/**
	 * Set to true by loadData before its task starts, so onResume does not start a second load
	 * while one is in flight.
	 */
	public boolean loading = false;
	/**
	 * Message 3 on this handler is removed by bindBanner before the banner lists are rebuilt.
	 */
	public final ActivityMessageHandler handler = new ActivityMessageHandler(6, this);
	/**
	 * One ImageView per non-null banner entry; this same list instance is handed to
	 * MyViewPagerAdapter, so its order is the page order.
	 */
	public final ArrayList imageViews;
	/**
	 * The banner's raw sub item list, nulls included, so its indexes match imageViews only when it
	 * contains no nulls.
	 */
	public List subItems;
	/**
	 * Indicator dots, added in step with imageViews, so index k of each list belongs to the same
	 * banner page.
	 */
	public final ArrayList dotViews;
	/**
	 * Reset to 0 whenever the banner is rebound.
	 */
	public int currentPage;
	public TextView titleView;
	/**
	 * One listener, variant 1, shared by every image and by the keyword-row container. Keyword
	 * chips and the text view found in onViewCreated get their own instances.
	 */
	public final MainIndexClickListener itemClickListener;

	public MainIndexActivity() {
		new MainHandler(2);
		imageViews = new ArrayList();
		subItems = new ArrayList();
		dotViews = new ArrayList();
		currentPage = 0;
		titleView = null;
		itemClickListener = new MainIndexClickListener(this, 1);
	}

	/**
	 * Reads the action string that the bind methods store under key 2131231053. A missing or blank
	 * tag does nothing; otherwise the string goes to StringUtils.startIntentFromUrl with the
	 * fragment's activity and a null third argument.
	 */
	public static void handleTagClick(MainIndexActivity layout, View view) {
		Object obj = view.getTag(2131231053);
		if (obj != null) {
			String s = obj.toString();
			if (s.trim().length() > 0) {
				StringUtils.startIntentFromUrl(layout.activity, s, null);
			}
		}
	}

	/**
	 * The name is split at '|'; the bar is escaped because split takes a regex and a bare | would
	 * match empty strings. For example "Title|Sub" sets title "Title" and subtitle "Sub", while
	 * "Title" alone sets only the title. Both the layout and the action button get the same four
	 * tags with the fixed label "live". No click listener is attached here.
	 */
	public static void bindLiveItem(AlbumItemViewHolder holder, MainItem item) {
		String s = StringUtils.toStringOrDefault(item.getName(), "");
		if (s != null && s.trim().length() > 0) {
			String as[] = s.split("\\|");
			if (holder.titleView != null && as.length > 0) {
				holder.titleView.setText(StringUtils.toStringOrDefault(as[0], ""));
			}
			if (holder.subtitleView != null && as.length > 1) {
				holder.subtitleView.setText(StringUtils.toStringOrDefault(as[1], ""));
			}
		}

		if (holder.layout != null) {
			holder.layout.setTag(2131231053, StringUtils.toStringOrDefault(item.getAction(), ""));
			holder.layout.setTag(2131231056, StringUtils.toStringOrDefault(item.getType(), ""));
			holder.layout.setTag(2131231057, StringUtils.toStringOrDefault(item.getName(), ""));
			holder.layout.setTag(2131231054, "live");
		}

		if (holder.actionButton != null) {
			holder.actionButton.setTag(2131231053, StringUtils.toStringOrDefault(item.getAction(), ""));
			holder.actionButton.setTag(2131231056, StringUtils.toStringOrDefault(item.getType(), ""));
			holder.actionButton.setTag(2131231057, StringUtils.toStringOrDefault(item.getName(), ""));
			holder.actionButton.setTag(2131231054, "live");
		}
	}

	// Shows the badge drawable for the given flag, or hides the view for unknown flags
	public static void setLevelIcon(ImageView i, int level) {
		int s;
		if (level == 1) {
			s = 2131165279;
		} else if (level == 2) {
			s = 2131165277;
		} else if (level == 3) {
			s = 2131165273;
		} else if (level == 4) {
			s = 2131165271;
		} else if (level == 5) {
			s = 2131165282;
		} else {
			s = -1;
		}

		// -1 marks an unmapped flag, so any flag outside 1 to 5, including the parse default 0,
		// hides the icon.
		if (s != -1) {
			i.setImageResource(s);
			i.setVisibility(View.VISIBLE);
		} else {
			i.setVisibility(View.GONE);
		}
	}

	/**
	 * Sub items 0, 1 and 2 fill the three columns in turn. Each image gets the shared listener, a
	 * size and four tags. Its label tag is "<row name>_<i>_<column>", so row "Hot" at position 4
	 * labels its second column "Hot_4_2". Height is 1.5 times itemWidth, truncated: 336 gives 504,
	 * and 213 gives 319.5, which becomes 319.
	 */
	public final void bindThreeItems(ItemViewHolder holder, MainItem item, int i) {
		double temp = itemWidth * 1.5;
		int height = (int) temp;

		SubItem sub = (SubItem) item.getSubItemList().get(0);

		if (sub != null) {
			if (holder.firstImage != null) {
				holder.firstImage.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
				holder.firstImage.setLayoutParams(layoutParams);
				holder.firstImage.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.firstImage.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.firstImage.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.firstImage.setTag(2131231054,
						StringUtils.toStringOrDefault(item.getName(), "") + "_" + i + "_" + 1);

				// Only a non-blank vertical image URL (getImgv_url) starts a load; the other row
				// kinds use getImgh_url. The view is first set to a fixed drawable so it does not
				// keep showing an image from an earlier binding while the request runs.
				if (sub.getImgv_url() != null && sub.getImgv_url().trim().length() > 0) {
					holder.firstImage.setImageResource(2131165514);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgv_url())
										.b()).j(2131165514)).f(2131165513);
					request.w = e1.a_2.b();
					request.x(holder.firstImage);
				}
			}

			if (holder.titleText != null) {
				holder.titleText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.container1 != null) {
				holder.container1.setVisibility(View.VISIBLE);
			}

			if (holder.icon1 != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				// The flag string is parsed with 0 as the fallback value, so a missing flag ends
				// up hidden by setLevelIcon.
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.icon1, level);
			}

			if (holder.icon4 != null) {
				// icon4 is shown only when albumtype equals exactly 1 and hidden for every other
				// value.
				if (sub.getAlbumtype() == 1) {
					holder.icon4.setVisibility(View.VISIBLE);
				} else {
					holder.icon4.setVisibility(View.GONE);
				}

			}

		}

		// The second column repeats the first with the holder's second-column views and label
		// suffix 2.
		sub = (SubItem) item.getSubItemList().get(1);

		if (sub != null) {
			if (holder.secondImage != null) {
				holder.secondImage.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
				holder.secondImage.setLayoutParams(layoutParams);
				holder.secondImage.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.secondImage.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.secondImage.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.secondImage.setTag(2131231054,
						StringUtils.toStringOrDefault(item.getName(), "") + "_" + i + "_" + 2);

				if (sub.getImgv_url() != null && sub.getImgv_url().trim().length() > 0) {
					holder.secondImage.setImageResource(2131165514);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgv_url())
										.b()).j(2131165514)).f(2131165513);
					request.w = e1.a_2.b();
					request.x(holder.secondImage);
				}
			}

			if (holder.subtitleText != null) {
				holder.subtitleText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.container2 != null) {
				holder.container2.setVisibility(View.VISIBLE);
			}

			if (holder.icon2 != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.icon2, level);
			}

			if (holder.icon5 != null) {
				if (sub.getAlbumtype() == 1) {
					holder.icon5.setVisibility(View.VISIBLE);
				} else {
					holder.icon5.setVisibility(View.GONE);
				}

			}

		}

		// In the third column the title goes into countText, and its views are icon3 and icon6
		// with label suffix 3.
		sub = (SubItem) item.getSubItemList().get(2);

		if (sub != null) {
			if (holder.thirdImage != null) {
				holder.thirdImage.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
				holder.thirdImage.setLayoutParams(layoutParams);
				holder.thirdImage.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.thirdImage.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.thirdImage.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.thirdImage.setTag(2131231054,
						StringUtils.toStringOrDefault(item.getName(), "") + "_" + i + "_" + 3);

				if (sub.getImgv_url() != null && sub.getImgv_url().trim().length() > 0) {
					holder.thirdImage.setImageResource(2131165514);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgv_url())
										.b()).j(2131165514)).f(2131165513);
					request.w = e1.a_2.b();
					request.x(holder.thirdImage);
				}
			}

			if (holder.countText != null) {
				holder.countText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.container3 != null) {
				holder.container3.setVisibility(View.VISIBLE);
			}

			if (holder.icon3 != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.icon3, level);
			}

			if (holder.icon6 != null) {
				if (sub.getAlbumtype() == 1) {
					holder.icon6.setVisibility(View.VISIBLE);
				} else {
					holder.icon6.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Binds sub items 0 and 1 to the left and right images, each twoColumnWidth wide. Height is
	 * the width times the fixed ratio, truncated, so a width of 515 gives 276.08, which becomes
	 * 276. Labels end in _1 and _2. The flags drive imageTopRight for the left item and
	 * imageBottomRight for the right one.
	 */
	public final void bindTwoItems(ItemHolder holder, MainItem item, int i) {
		double temp = twoColumnWidth * 0.5360824742268041;
		int height = (int) temp;

		SubItem sub = (SubItem) item.getSubItemList().get(0);

		if (sub != null) {
			if (holder.imageLeft != null) {
				holder.imageLeft.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(twoColumnWidth, height);
				holder.imageLeft.setLayoutParams(layoutParams);
				holder.imageLeft.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.imageLeft.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.imageLeft.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.imageLeft.setTag(2131231054,
						StringUtils.toStringOrDefault(item.getName(), "") + "_" + i + "_" + 1);

				// A fixed drawable is set before the load starts, and the same drawable id is
				// passed to both chained calls.
				if (sub.getImgh_url() != null && sub.getImgh_url().trim().length() > 0) {
					holder.imageLeft.setImageResource(2131165516);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgh_url())
										.b()).j(2131165516)).f(2131165516);
					request.w = e1.a_2.b();
					request.x(holder.imageLeft);
				}
			}

			if (holder.titleText != null) {
				holder.titleText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.imageTopRight != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.imageTopRight, level);
			}

		}

		sub = (SubItem) item.getSubItemList().get(1);

		if (sub != null) {
			if (holder.imageRight != null) {
				holder.imageRight.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(twoColumnWidth, height);
				holder.imageRight.setLayoutParams(layoutParams);
				holder.imageRight.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.imageRight.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.imageRight.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.imageRight.setTag(2131231054,
						StringUtils.toStringOrDefault(item.getName(), "") + "_" + i + "_" + 2);

				if (sub.getImgh_url() != null && sub.getImgh_url().trim().length() > 0) {
					holder.imageRight.setImageResource(2131165516);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgh_url())
										.b()).j(2131165516)).f(2131165516);
					request.w = e1.a_2.b();
					request.x(holder.imageRight);
				}
			}

			if (holder.subtitleText != null) {
				holder.subtitleText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.imageBottomRight != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.imageBottomRight, level);
			}

		}
	}

	/**
	 * Same two-column pattern at a 0.5625 height ratio: 515 gives 289.6875, which becomes 289. The
	 * label uses a fixed literal prefix instead of the row name, giving "<prefix>_<i>_1" and
	 * "<prefix>_<i>_2". Each side also shows the sub item's brief in its second text view.
	 */
	public final void bindAdItems(AlbumViewHolder holder, MainItem item, int i) {
		double temp = twoColumnWidth * 0.5625;
		int height = (int) temp;

		SubItem sub = (SubItem) item.getSubItemList().get(0);

		if (sub != null) {
			if (holder.avatar != null) {
				holder.avatar.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(twoColumnWidth, height);
				holder.avatar.setLayoutParams(layoutParams);
				holder.avatar.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.avatar.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.avatar.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.avatar.setTag(2131231054, "广告" + "_" + i + "_" + 1);

				if (sub.getImgh_url() != null && sub.getImgh_url().trim().length() > 0) {
					holder.avatar.setImageResource(2131165516);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgh_url())
										.b()).j(2131165516)).f(2131165516);

					request.w = e1.a_2.b();
					request.x(holder.avatar);
				}
			}

			if (holder.nameText != null) {
				holder.nameText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.dateText != null) {
				holder.dateText.setText(StringUtils.toStringOrDefault(sub.getBrief(), ""));
			}

			if (holder.playIcon != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.playIcon, level);
			}

		}

		sub = (SubItem) item.getSubItemList().get(1);

		if (sub != null) {
			if (holder.badge != null) {
				holder.badge.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(twoColumnWidth, height);
				holder.badge.setLayoutParams(layoutParams);
				holder.badge.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.badge.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.badge.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.badge.setTag(2131231054, "广告" + "_" + i + "_" + 2);

				if (sub.getImgh_url() != null && sub.getImgh_url().trim().length() > 0) {
					holder.badge.setImageResource(2131165516);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgh_url())
										.b()).j(2131165516)).f(2131165516);
					request.w = e1.a_2.b();
					request.x(holder.badge);
				}
			}

			if (holder.countText != null) {
				holder.countText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.sizeText != null) {
				holder.sizeText.setText(StringUtils.toStringOrDefault(sub.getBrief(), ""));
			}

			if (holder.deleteIcon != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.deleteIcon, level);
			}

		}
	}

	/**
	 * Height is screenWidth times 0.5625, truncated (1080 gives 607). It is applied both to the
	 * pager container and to every page image, so pages fill the container.
	 */
	public final void bindBanner(PagerViewHolder holder, MainItem item) {
		double temp = screenWidth * 0.5625;
		int height = (int) (float) temp;
		LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		imageViewParams.height = height;
		holder.container.setLayoutParams(imageViewParams);

		// A queued message 3 is dropped first, so it cannot act on the banner lists that are about
		// to be cleared.
		if (handler.hasMessages(3)) {
			handler.removeMessages(3);
		}

		// Cleared rather than reassigned because the lists are final and the pager adapter below
		// wraps imageViews itself.
		imageViews.clear();
		dotViews.clear();

		viewPager = holder.viewPager;
		if (viewPager != null) {
			// Touches on the pager are routed to a BannerTouchListener that holds this fragment.
			viewPager.setOnTouchListener(new BannerTouchListener(1, this));
		}

		currentPage = 0;
		holder.indicatorLayout.removeAllViews();
		subItems = item.getSubItemList();

		titleView = holder.pageTitleView;
		for (int j = 0; j < item.getSubItemList().size(); j++) {
			SubItem sub = (SubItem) item.getSubItemList().get(j);

			// Null entries get no page and no dot, so imageViews and dotViews can end up shorter
			// than subItems.
			if (sub == null) {
				continue;
			}

			ImageView iv = new ImageView(activity);
			iv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each page carries the same four tag keys as the list images, with the label
			// "<prefix>_<j>".
			iv.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
			iv.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
			iv.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
			iv.setTag(2131231054, "幻灯片" + "_" + j);

			// Only the first page's image is requested here; later pages get no image request in
			// this method.
			if (j == 0) {
				if (sub.getImgh_url() != null && sub.getImgh_url().trim().length() > 0) {
					iv.setImageResource(2131165516);

					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgh_url())
										.b()).j(2131165516)).f(2131165516);
					request.w = e1.a_2.b();
					request.x(iv);
				}

			}

			imageViews.add(iv);
			TextView textView = new TextView(activity);
			// Each dot is 10 by 10 pixels with 5 px side and 1 px top and bottom margins. The
			// first dot starts in the highlight color, and the title shows the first entry's
			// title.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.setMargins(5, 1, 5, 1);
			if (j == 0) {
				textView.setBackgroundColor(getResources().getColor(R.color.blue_light));
			} else {
				textView.setBackgroundColor(getResources().getColor(2131034323));
			}

			textView.setLayoutParams(params);
			holder.indicatorLayout.addView(textView);
			dotViews.add(textView);

			if (holder.pageTitleView != null && j == 0) {
				holder.pageTitleView.setText(sub.getTitle());
			}

		}

		// A new adapter, page listener and single-touch listener are attached on every bind,
		// replacing any from a previous bind of this holder.
		holder.viewPager.setAdapter(new MyViewPagerAdapter(imageViews));
		holder.viewPager.setOnPageChangeListener(new MainIndexPageListener(this));
		holder.viewPager.setOnSingleTouchListener(new MainIndexRefreshListener(this));
		imageViews.size();
	}

	/**
	 * Returns at once for a null holder. The container tags its type as "hogtag", and each keyword
	 * chip is tagged "hottag".
	 */
	public final void bindKeywords(RowViewHolder holder, MainItem item) {
		if (holder == null) {
			return;
		}

		// A blank name hides the container and any other name shows it. Tags and the listener
		// are still set below.
		if (item.getName() == null || item.getName().trim().length() == 0) {
			holder.container.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.VISIBLE);
		}

		holder.container.setTag(2131231053, StringUtils.toStringOrDefault(item.getAction(), ""));
		holder.container.setTag(2131231056, "hogtag");
		holder.container.setTag(2131231057, StringUtils.toStringOrDefault(item.getName(), ""));
		holder.container.setTag(2131231054, StringUtils.toStringOrDefault(item.getName(), ""));
		holder.container.setOnClickListener(itemClickListener);

		if (holder.label != null) {
			holder.label.setCompoundDrawablesWithIntrinsicBounds(2131165683, 0, 0, 0);
			holder.label.setCompoundDrawablePadding(5);
			holder.label.setText(StringUtils.toStringOrDefault(item.getName(), ""));
		}

		if (holder.footer != null) {
			// The footer is emptied before chips are added, so a reused row does not pile up chips
			// from earlier bindings.
			holder.footer.removeAllViews();
			if (item.getSubKeywordList() != null && item.getSubKeywordList().size() > 0) {

				for (int j = 0; j < item.getSubKeywordList().size(); j++) {
					SubKeyword sub = (SubKeyword) item.getSubKeywordList().get(j);
					item.getSubKeywordList().size();
					String mainId = StringUtils.toStringOrDefault(item.getName(), "");

					// Each keyword inflates its own layout and fills the text view inside it, and
					// the whole inflated view is added to the footer.
					View inflate = View.inflate(activity, 2131361882, null);
					TextView textView = (TextView) inflate.findViewById(2131231006);

					textView.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
					textView.setTag(2131231056, "hottag");

					// A keyword named with the literal 更多 gets a trailing drawable and its title
					// tag is set to the row name instead of its own name.
					if ("更多".equals(StringUtils.toStringOrDefault(sub.getName(), ""))) {
						textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131165487, 0);
						textView.setCompoundDrawablePadding(8);
						textView.setTag(2131231057, StringUtils.toStringOrDefault(mainId, ""));
						textView.setText("更多");
					} else {
						textView.setTag(2131231057, StringUtils.toStringOrDefault(sub.getName(), ""));
						textView.setText(StringUtils.toStringOrDefault(sub.getName(), ""));
					}

					// The label joins row name and keyword name, so row "Hot" with keyword "New"
					// gives "Hot_New". Each chip gets a fresh listener of variant 0.
					textView.setTag(2131231054, StringUtils.toStringOrDefault(mainId, "") + "_"
										+ StringUtils.toStringOrDefault(sub.getName(), ""));
					textView.setOnClickListener(new MainIndexClickListener(this, 0));

					holder.footer.addView(inflate);
				}

			}
		}
	}

	/**
	 * Binds only sub item 0, full-width, at a 0.5625 height ratio (1050 gives 590) with the label
	 * "<row name>_0". The title goes into subtitleText, and titleText is only made visible.
	 */
	public final void bindSingleItem(ViewHolder holder, MainItem item) {
		double temp = singleWidth * 0.5625;
		int height = (int) temp;

		SubItem sub = (SubItem) item.getSubItemList().get(0);
		if (sub != null) {
			if (holder.icon != null) {
				holder.icon.setOnClickListener(itemClickListener);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(singleWidth, height);
				holder.icon.setLayoutParams(layoutParams);
				holder.icon.setTag(2131231053, StringUtils.toStringOrDefault(sub.getAction(), ""));
				holder.icon.setTag(2131231056, StringUtils.toStringOrDefault(sub.getType(), ""));
				holder.icon.setTag(2131231057, StringUtils.toStringOrDefault(sub.getTitle(), ""));
				holder.icon.setTag(2131231054, StringUtils.toStringOrDefault(item.getName(), "") + "_" + 0);

				if (sub.getImgh_url() != null && sub.getImgh_url().trim().length() > 0) {
					holder.icon.setImageResource(2131165516);
					p0.g_2 request = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2.e(getActivity().getApplicationContext()).l(sub.getImgh_url())
										.b()).j(2131165516)).f(2131165516);
					request.w = e1.a_2.b();
					request.x(holder.icon);
				}
			}

			if (holder.subtitleText != null) {
				holder.subtitleText.setText(StringUtils.toStringOrDefault(sub.getTitle(), ""));
			}

			if (holder.titleText != null) {
				holder.titleText.setVisibility(View.VISIBLE);
			}

			if (holder.thumbnail != null) {
				StringUtils.toStringOrDefault(sub.getType(), "");
				int level = StringUtils.parseIntOrDefault(0, sub.getFlag());
				setLevelIcon(holder.thumbnail, level);
			}

		}
	}

	/**
	 * Marks loading before the task starts. onResume passes false, which shows view 2131231123 and
	 * hides the other two views first; a true value skips that step. Either way the value is
	 * passed to the query task and the success callback.
	 */
	public final void loadData(boolean hd) {
		loading = true;
		if (!hd) {
			rootView.findViewById(2131231123).setVisibility(View.VISIBLE);
			rootView.findViewById(2131231248).setVisibility(View.GONE);
			rootView.findViewById(2131230967).setVisibility(View.GONE);
		}

		LoadingTask task = new LoadingTask(activity);
		task.listener = new RefreshQueryTask(this, hd);
		task.successCallback = new MainIndexCallback(this, hd);
		task.errorCallback = new ErrorReporter(11, this);
		task.start();

	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = getActivity();
		// Three columns share the width left after four times one dimension and twice another are
		// removed. With screenWidth 1080 and dimensions of 10 and 15 px this gives (1080-40-30)/3
		// = 336, after integer division drops the remainder.
		itemWidth = (screenWidth - (int) (getResources().getDimension(2131099783) * 4F) - (int) (getResources()
							.getDimension(2131099800) * 2F)) / 3;

		// Two columns leave out twice each dimension: (1080-20-30)/2 = 515 with the same sample
		// values.
		twoColumnWidth = (screenWidth - (int) (getResources().getDimension(2131099783) * 2F) - (int) (getResources()
							.getDimension(2131099800) * 2F)) / 2;

		singleWidth = screenWidth - (int) (getResources().getDimension(2131099800) * 2F);
		Bundle bundle2 = getArguments();

		if (bundle2 != null && bundle2.size() > 0) {
			url = bundle2.getString("url");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
						Bundle bundle) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = layoutinflater.inflate(2131361879, viewgroup, false);
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The adapter exists here because onViewCreated runs before onResume. An empty adapter
		// with no load in progress starts the first load; otherwise the existing rows are redrawn.
		if (adapter.items.size() == 0 && !loading) {
			loadData(false);
			return;
		} else {
			adapter.notifyDataSetChanged();
			return;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		listView = (PullToRefreshListView) rootView.findViewById(2131231241);
		// The list starts with an empty item list and the fragment is passed to the adapter, so
		// its rows can use the bind methods and widths above.
		adapter = new MainListAdapter(this, activity, new ArrayList());
		listView.setAdapter(adapter);

		TextView textView = (TextView) rootView.findViewById(2131230967);
		if (textView != null) {
			// This view is one of the two that loadData(false) hides, and it gets listener variant
			// 2.
			textView.setOnClickListener(new MainIndexClickListener(this, 2));
		}

		// The pull-to-refresh listener and the scroll listener both receive this fragment.
		listView.setOnRefreshListener(new MainIndexRefreshListener(this));
		listView.setOnScrollListener(new ScrollStateListener(1, this));
	}

	/**
	 * Pages are the ImageViews themselves, so the adapter only adds and removes them from the
	 * pager and isViewFromObject compares identity. The list is kept by reference, so clearing
	 * imageViews empties this adapter too.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		public final List items;

		public MyViewPagerAdapter(ArrayList arraylist) {
			items = arraylist;
		}

		@Override
		public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
			// Any exception thrown while removing the page view is ignored.
			try {
				viewgroup.removeView((View) items.get(i));

			} catch (Exception exception) {

			}
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object instantiateItem(ViewGroup viewgroup, int i) {
			// The page view is inserted at index 0 of the container and returned as its own key
			// object.
			viewgroup.addView((View) items.get(i), 0);
			return items.get(i);
		}

		@Override
		public final boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

}
