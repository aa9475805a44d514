/*
 * Maps layout view ids to the typed fields of a NativeViewHolder. Builder collects flag-to-id
 * pairs from its setters in a HashMap, and build passes the Builder to the private constructor.
 * The constructor looks up each id in the given ViewGroup, checks the view's type and stores it in
 * the matching holder field. Lookup happens once, at build time, so the views must already be in
 * the group; fields whose setter was never called stay null.
 */
package cn.domob.android.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 视图绑定器<br>
 * 用于将UI视图元素绑定到该类的内部类对象中<br>
 */
public final class ViewBinder {
	// 标识常量 BEGIN
	final static int TITLE_FLAG = 1;
	/**
	 * In this file the flag values serve only as map keys and switch labels; they are distinct
	 * values and are not combined as bits.
	 */
	final static int DESCRIPTION_FLAG = 2;
	final static int DOWNLOAD_NUM_FLAG = 4;
	final static int RATING_NUM_FLAG = 6;
	final static int SIZE_FLAG = 8;
	final static int ACTION_BUTTON_FLAG = 9;
	final static int MAIN_IMAGE_FLAG = 10;
	final static int ICON_IMAGE_FLAG = 11;
	final static int BRIEF_FLAG = 12;

	// 标识常量 END

	public final NativeViewHolder nativeViewHolder;

	/**
	 * The group searched at build time, kept so that getDisplayViewGroup can return it.
	 */
	private ViewGroup displayViewGroup;

	/**
	 * 用于存储 UI视图元素绑定后的对象<br>
	 */
	public static class NativeViewHolder {
		/**
		 * 标题
		 */
		public TextView tv_title;
		/**
		 * 描述
		 */
		public TextView tv_description;

		/**
		 * 摘要，标语
		 */
		public TextView tv_brief;

		/**
		 * 下载量
		 */
		public TextView tv_downloads;

		/**
		 * 好评率
		 */
		public TextView tv_ratings;

		/**
		 * 大小
		 */
		public TextView tv_size;

		/**
		 * 操作按钮
		 */
		public TextView tv_action_buton;

		/**
		 * 大图
		 */
		public ImageView iv_main;

		/**
		 * 图标
		 */
		public ImageView iv_icon;

		/**
		 * 视图容器
		 */
		public ViewGroup contentView;
	}

	/**
	 * 视图绑定器的构造⽅法<br>
	 */
	private ViewBinder(Builder builder) {
		this.displayViewGroup = builder.viewGroup;
		nativeViewHolder = new NativeViewHolder();

		// traverse Map to set readable id
		Iterator<Map.Entry<Integer, Integer>> i = builder.viewIds.entrySet()
				.iterator();

		while (i.hasNext()) {
			Map.Entry<Integer, Integer> entry = i.next();

			// Any id not found under the group throws. HashMap iteration order is unspecified, so
			// when several entries are wrong, the one reported first can vary.
			View view = builder.viewGroup.findViewById(entry.getValue());

			if (view == null) {
				throw new IllegalArgumentException(
						"Not find view of displayIDs");
			}

			// Text flags and the action button need a TextView, and the two image flags need an
			// ImageView. A wrong type throws IllegalArgumentException, so build either fills every
			// requested field or yields no binder at all.
			switch (entry.getKey()) {
			case TITLE_FLAG:
				if (view instanceof TextView) {
					nativeViewHolder.tv_title = (TextView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof TextView of titleId");
				}
				break;
			case DESCRIPTION_FLAG:
				if (view instanceof TextView) {
					nativeViewHolder.tv_description = (TextView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof TextView of descriptionId");
				}
				break;
			case DOWNLOAD_NUM_FLAG:
				if (view instanceof TextView) {
					nativeViewHolder.tv_downloads = (TextView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof TextView of downloadNumId");
				}
				break;
			case RATING_NUM_FLAG:
				if (view instanceof TextView) {
					nativeViewHolder.tv_ratings = (TextView) view;
					nativeViewHolder.tv_ratings = (TextView) builder.viewGroup
							.findViewById(entry.getValue());
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof TextView of ratingNumId");
				}
				break;
			case SIZE_FLAG:
				if (view instanceof TextView) {
					nativeViewHolder.tv_size = (TextView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof TextView of sizeNumId");
				}
				break;
			case ACTION_BUTTON_FLAG:
				// A Button passes this check, because Button extends TextView.
				if (view instanceof TextView) {
					nativeViewHolder.tv_action_buton = (TextView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof Button of callToActionId");
				}
				break;
			case MAIN_IMAGE_FLAG:
				if (view instanceof ImageView) {
					nativeViewHolder.iv_main = (ImageView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof ImageView of mainImageId");
				}
				break;
			case ICON_IMAGE_FLAG:
				if (view instanceof ImageView) {
					nativeViewHolder.iv_icon = (ImageView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof ImageView of iconImageId");
				}
				break;
			case BRIEF_FLAG:
				if (view instanceof TextView) {
					nativeViewHolder.tv_brief = (TextView) view;
				} else {
					throw new IllegalArgumentException(
							"Finded view is not instanceof ImageView of iconImageId");
				}
				break;
			}
		}

	}

	/**
	 * 用于构造视图绑定器对像<br>
	 * 
	 */
	public static final class Builder {
		/**
		 * Keyed by flag, so calling the same setter twice keeps only the last id. For example,
		 * titleId(5) then titleId(7) leaves {1=7}, and only id 7 is looked up.
		 */
		private HashMap<Integer, Integer> viewIds;
		private ViewGroup viewGroup;

		/**
		 * 构造视图绑定器的构造器<br>
		 * 
		 * @param viewGroup
		 *            来源的ViewGroup类型的UI视图元素<br>
		 * @throws IllegalArgumentException
		 *             如果viewGroup为空对象时会抛出IllegalArgumentException异常
		 * 
		 */
		public Builder(ViewGroup viewGroup) {
			// Rejected here rather than in build, so the constructor always has a group to search.
			if (viewGroup == null) {
				throw new IllegalArgumentException(
						"NativeViewGroup may not be null.");
			}
			this.viewGroup = viewGroup;
			this.viewIds = new HashMap<Integer, Integer>();
		}

		/**
		 * 设置标题元素<br>
		 * 
		 * @param titleId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder titleId(int titleId) {
			viewIds.put(TITLE_FLAG, titleId);
			return this;
		}

		/**
		 * 设置描述元素<br>
		 * 
		 * @param descriptionId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder descriptionId(int descriptionId) {
			viewIds.put(DESCRIPTION_FLAG, descriptionId);
			return this;
		}

		/**
		 * 设置摘要元素<br>
		 * 
		 * @param briefId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder briefId(int briefId) {
			viewIds.put(BRIEF_FLAG, briefId);
			return this;
		}

		/**
		 * 设置大小元素<br>
		 * 
		 * @param sizeId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder sizeId(int sizeId) {
			viewIds.put(SIZE_FLAG, sizeId);
			return this;
		}

		/**
		 * 设置下载量元素<br>
		 * 
		 * @param downloadNumId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder downloadNumId(int downloadNumId) {
			viewIds.put(DOWNLOAD_NUM_FLAG, downloadNumId);
			return this;
		}

		/**
		 * 设置好评率元素<br>
		 * 
		 * @param ratingNumId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder ratingNumId(int ratingNumId) {
			viewIds.put(RATING_NUM_FLAG, ratingNumId);
			return this;
		}

		/**
		 * 设置大图元素<br>
		 * 
		 * @param mainImageId
		 *            对于ImageView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder mainImageId(int mainImageId) {
			viewIds.put(MAIN_IMAGE_FLAG, mainImageId);
			return this;
		}

		/**
		 * 设置图标元素<br>
		 * 
		 * @param iconImageId
		 *            对于ImageView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder iconImageId(int iconImageId) {
			viewIds.put(ICON_IMAGE_FLAG, iconImageId);
			return this;
		}

		/**
		 * 设置操作按钮元素<br>
		 * 
		 * @param actionButtonId
		 *            对于TextView类型的UI视图元素里面对应的数字Id
		 */
		public final Builder actionButtonId(int actionButtonId) {
			viewIds.put(ACTION_BUTTON_FLAG, actionButtonId);
			return this;
		}

		/**
		 * 构造出 ViewBinder 对象的方法<br>
		 * 
		 * @return ViewBinder
		 */
		public final ViewBinder build() {
			// Each call creates a new binder and holder and repeats every lookup against the
			// current view tree.
			return new ViewBinder(this);
		}
	}

	public final ViewGroup getDisplayViewGroup() {
		return displayViewGroup;
	}

}
