/*
 * Backs a list of album comments: getView binds each Comment into one of two row layouts, a thread
 * layout when the comment carries replies and a plain layout otherwise. For each position it also
 * decides whether the row shows the hot-comment header, the section label or an inline ad. Ads
 * come from the shared ads list and are drawn into a row by bindAds, which picks one by a 1-based
 * ordinal. parseComments turns a JSON array into the Comment objects this adapter holds, nesting
 * replies under their parent, and replyTo records a chosen comment and prepares the shared input
 * field for a reply. The header and ad logic reads headerCount, hotCommentId and firstCommentId,
 * which all rows share; headerCount is read but not assigned in this class.
 */
package app.albumitem;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.EmojiItemClickListener;
import com.ralrofen.beautyleg.ItemClickListener;
import com.ralrofen.beautyleg.base.view.CheckinReplyListview;
import com.ralrofen.beautyleg.entity.Comment;
import com.ralrofen.beautyleg.entity.RelativeTabAd;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.DateUtils2;
import com.ralrofen.beautyleg.utils.DeviceHelper;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentAdapter extends ArrayAdapter {

	public final Activity activity;
	public final Context context;
	/**
	 * The same list instance handed to the ArrayAdapter superclass; getCount, getItem,
	 * getItemViewType and getView all read this field directly.
	 */
	public ArrayList<Comment> comments;
    public final ConfigManager commentService;
    
    /**
     * Set by replyTo to the comment being answered, even when replyTo then returns without opening
     * the input.
     */
    public Comment selectedComment;
    
    /**
     * Shared reply field that replyTo fills with the reply prefix, focuses and opens the keyboard
     * for.
     */
    public final EditText inputEditText;
    
    /**
     * replyTo shows hotHeader and hides emptyHeader; either may be null and is then skipped.
     */
    public final RelativeLayout hotHeader;
	public final RelativeLayout emptyHeader;
    
    /**
     * Ad entries, each cast to RelativeTabAd in bindAds; a null or empty list hides the ad
     * container and divider in every row.
     */
    public ArrayList ads;
    
    /**
     * Position of the row chosen by replyTo, written only after the own-comment and login checks
     * pass.
     */
    public int replyPosition;
      
	/**
	 * Values returned by getItemViewType; ListView requires each type to be below
	 * getViewTypeCount.
	 */
	public final int viewTypeReply = 1;
	public final int viewTypeComment = 2;
	
	/**
	 * -1 means unset; the first plain-layout row bound with an id other than -2 fills it, and
	 * nothing here resets it.
	 */
	public long firstCommentId = -1;
	/**
	 * 0 means unset; the first thread-layout row bound records its id, and only row 0 with that id
	 * may show the hot header.
	 */
	public long hotCommentId = 0;
	/**
	 * Number of leading rows treated as the header block. Row headerCount marks where the regular
	 * comments start, and ad slots are counted from it.
	 */
	public int headerCount = 0;
    


	/**
	 * The layout id given to super is the same plain-row layout getView inflates, and objects
	 * becomes both the superclass's list and comments.
	 */
	public CommentAdapter(AlbumDetailActivity context, ArrayList objects, Activity activity, final EditText inputEditText, RelativeLayout hotHeader, RelativeLayout emptyHeader) {
        super(context, 2131361842, objects);
        this.context = context;
        this.comments = objects;
        LayoutInflater.from(context);
        this.activity = activity;
        
        this.inputEditText = inputEditText;
        
        this.hotHeader = hotHeader;
        this.emptyHeader = emptyHeader;
        
        commentService = ConfigManager.getInstance(context);
    }
    
    /**
     * ListView needs every view type to lie in 0..getViewTypeCount()-1; getItemViewType returns 1
     * or 2, so the count must be at least 3.
     */
    @Override
	public final int getViewTypeCount() {
		return 3;
	}

	/**
	 * A comment with a non-empty reply list uses the thread layout (1); a null or empty list uses
	 * the plain layout (2). Changing a comment's reply list changes its layout on the next bind.
	 */
	@Override
	public final int getItemViewType(int position) {
		
		Comment comment = (Comment) this.comments.get(position);
		
		if(comment.getReplylist() != null && comment.getReplylist().size() > 0) {
			return viewTypeReply;
		}else {
			return viewTypeComment;
		}
	}
	

    /**
     * Appends to comments without calling the superclass, so no change notification is sent;
     * callers must notify the list themselves for the new row to appear. A null list is first
     * replaced by a new one.
     */
    @Override
	public final void add(Object object) {
        Comment comment = (Comment) object;
        if (this.comments == null) {
            this.comments = new ArrayList();
        }
        this.comments.add(comment);
    }

    @Override
	public final int getCount() {
        return this.comments.size();
    }

    @Override
	public final Object getItem(int index) {
        return (Comment) this.comments.get(index);
    }

    /**
     * Ids are positions, so they shift when rows are inserted or removed and do not identify a
     * comment across data changes.
     */
    @Override
	public final long getItemId(int position) {
        return position;
    }
    

		/**
		 * Reuses convertView when given and reads its tag as the holder for the current type;
		 * otherwise it inflates the matching layout, looks up its child views once and stores the
		 * holder as the tag. Thread rows rebind their comment fields only when the holder's
		 * boundId differs from the comment id, while header, label and ad visibility are
		 * recomputed on every call. Plain rows are fully rebound on every call.
		 */
		@Override
		public final View getView(final int position,  View convertView, final ViewGroup parent) {
			final View rowView;
			
			final Context context = this.context;
			
			PlainCommentViewHolder holder2;
			ReplyViewHolder holder;
			
			int viewType = getItemViewType(position);
			
		    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		    if (convertView == null) {
				if(viewType == viewTypeReply){
				
					rowView = inflater.inflate(2131361841, null);
					
					holder = new ReplyViewHolder();
					
					holder.nickname = rowView.findViewById(2131231553);
					holder.content = rowView.findViewById(2131230885);
					holder.time = rowView.findViewById(2131231267);
	
					holder.replies = rowView.findViewById(2131231275);
					holder.expandIcon = rowView.findViewById(2131231027);
					holder.badge = rowView.findViewById(2131231557);
					holder.expandText = rowView.findViewById(2131231408);
					holder.repliesContainer = rowView.findViewById(2131231173);
					
					holder.avatar = rowView.findViewById(2131231541);
					LinearLayout level = rowView.findViewById(2131230882);
					ProgressBar progressBar = rowView.findViewById(2131231231);
					holder.progress = progressBar;
					holder.hotLabel = rowView.findViewById(2131231004);
					
					holder.emptyLabel = rowView.findViewById(2131230993);
					holder.countLabel = rowView.findViewById(2131230995);
					
					holder.hotRow = rowView.findViewById(2131230994);
					
					holder.adContainer = rowView.findViewById(2131231264);
					
					RelativeLayout contentHead = rowView.findViewById(2131231218);
					
					holder.replyRow = rowView.findViewById(2131231219);
					
					holder.divider = rowView.findViewById(2131230759);
					
					holder.vipBadge = rowView.findViewById(2131231590);
					holder.clapIcon = rowView.findViewById(2131230879);
					holder.clapCount = rowView.findViewById(2131230873);
					holder.levelView = rowView.findViewById(2131231542);
					holder.clapButton = rowView.findViewById(2131230880);
					
					holder.deviceText = rowView.findViewById(2131230920);
					
					// The holder tag is how recycled rows and bindAds find this row's child views.
					rowView.setTag(holder);
					holder2 = null;
			
				}else if(viewType == viewTypeComment){
					rowView = inflater.inflate(2131361842, null);
					holder2 = new PlainCommentViewHolder();

					holder2.nickname = rowView.findViewById(2131231553);
					holder2.content = rowView.findViewById(2131230885);
					holder2.time = rowView.findViewById(2131231267);
					
					holder2.avatar = rowView.findViewById(2131231539);

					LinearLayout holderContentHead = rowView.findViewById(2131231189);
					holder2.hotLabel = rowView.findViewById(2131231004);
					
					holder2.emptyLabel = rowView.findViewById(2131231187);
					
					holder2.replyRow = rowView.findViewById(2131231219);
					holder2.hotRow = rowView.findViewById(2131231389);
					
					holder2.adContainer = rowView.findViewById(2131231191);
					
					LinearLayout contentFields = rowView.findViewById(2131231190);
					
					holder2.badge = rowView.findViewById(2131231557);
					holder2.countLabel = rowView.findViewById(2131231434);
					
					holder2.divider = rowView.findViewById(2131231188);
					
					holder2.vipBadge = rowView.findViewById(2131231590);
					holder2.clapIcon = rowView.findViewById(2131230879);
					holder2.clapCount = rowView.findViewById(2131230873);
					holder2.levelView = rowView.findViewById(2131231542);
					holder2.clapButton = rowView.findViewById(2131230880);
					
					holder2.deviceText = rowView.findViewById(2131230920);
					
					rowView.setTag(holder2);
					holder = null;
				
				}else {
					rowView = convertView;
					holder = null;
					holder2 = null;
				}
			
		    } else {
		    	
				if(viewType == viewTypeReply){
					// This cast relies on the list recycling only views of the same type. The
					// thread layout is always tagged with ReplyViewHolder, and the plain layout
					// with PlainCommentViewHolder.
					holder = (ReplyViewHolder) convertView.getTag();
					holder2 = null;
					rowView = convertView;
				}else if(viewType == viewTypeComment){
					holder2 = (PlainCommentViewHolder) convertView.getTag();
					holder = null;	
					rowView = convertView;
				
				}else {
					rowView = convertView;
					holder = null;
					holder2 = null;
				}
		    }

			
		    final Comment comment = (Comment) this.comments.get(position);
		    
		    if (viewType == viewTypeReply) {
				
				// Skips rebinding the comment's own fields when this recycled row already shows
				// the same comment id; only the header and ad logic below runs then.
				if(holder.boundId != comment.getId()){
					holder.boundId = comment.getId();
					
					holder.clapCount.setText(comment.getUseful() + "");
					
					// Clap state is stored on the device in the private comment_clap preferences,
					// keyed by the comment id as text: for id 42 the key is "42", and a missing
					// key reads as not clapped.
					String key = comment.getId() + "";
					SharedPreferences prefs = context.getSharedPreferences("comment_clap", 0);
					boolean clap = prefs.getBoolean(key, false);
					
					if(clap){
						holder.clapIcon.setImageResource(2131165345);
					}else {
						holder.clapIcon.setImageResource(2131165344);
					}
					

					// The final argument tells the listener which layout it belongs to: 0 for
					// thread rows here, 1 for plain rows.
					holder.clapButton.setOnClickListener(new CommentViewHolder(this, comment, holder.clapIcon, holder.clapButton, holder.clapCount, 0));
					
					if (holder.nickname != null) {
						String nickname = comment.getNickname();
						
						// A null or empty nickname falls back to the username.
						if(nickname == null || nickname.length() <= 0){
							nickname = comment.getUsername();
						}
						
						String middleString = "";
						StringBuffer nameBuffer = new StringBuffer(middleString);
						nameBuffer.append(nickname);
						nameBuffer.append(" ");
						
						SpannableString ss = StringUtils.parseFaceText(context, nameBuffer.toString());
						
						// For VIP level 1 or more the color span covers only the name and leaves
						// the appended space uncolored; otherwise it covers name plus space. For
						// "Ann" the span ends at 3 versus 4, both offsets taken from the raw text
						// before face parsing.
						if(comment.getUserviplevel() >= 1){
							ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(2131034228));
						    ss.setSpan(span, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else {
							ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(2131034175));
						    ss.setSpan(span, 0, nameBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						
		                holder.nickname.setText(ss);				
					}
					
					// The badge is cleared on each bind so a recycled row does not keep a previous
					// user's badge.
					ImageView userBadge = holder.badge;
					
					if(userBadge != null){
						userBadge.setImageDrawable(null);
						userBadge.setTag(null);
					}
					
					if(userBadge != null){
						userBadge.setImageDrawable(null);
						userBadge.setTag(null);
					}
					
					ImageView userViplevel = holder.vipBadge;
					
					if(userViplevel != null){
						// Only VIP levels 1 and 2 have icons; any other value hides the badge and
						// drops its drawable.
						if(comment.getUserviplevel() == 1){
							userViplevel.setVisibility(View.VISIBLE);
							userViplevel.setImageResource(2131165756);
						}else if(comment.getUserviplevel() == 2){
							userViplevel.setVisibility(View.VISIBLE);
							userViplevel.setImageResource(2131165755);
						}else {
							userViplevel.setVisibility(View.GONE);
							userViplevel.setImageDrawable(null);
						}
					}
					
					TextView levelView = holder.levelView;
					
					if(levelView != null){
						levelView.setText("Lv."+comment.getUserlevel());
						
			        	int userlevel = comment.getUserlevel();
			        	
			        	// Levels map to backgrounds in bands of ten: 0-9, 10-19, 20-29, 30-39, and
			        	// 40 and up, so a level of 25 takes the third. A negative level hides the
			        	// label, although its text is still set.
			        	if(userlevel >= 0 && userlevel < 10){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165750);
			        	}else if(userlevel >= 10 && userlevel < 20){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165751);
			        	}else if(userlevel >= 20 && userlevel < 30){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165752);
			        	}else if(userlevel >= 30 && userlevel < 40){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165753);
			        	}else if(userlevel >= 40){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165749);
			        	}else {
			        		levelView.setVisibility(View.GONE);
			        	}
					}
					
					if (holder.time != null) {
						String time = comment.getCreatetime();
						// Only a non-empty time is passed to the relative-time formatter with the
						// pattern yyyy-MM-dd HH:mm; null or empty is set as it is.
						if(time != null && time.length() > 0){
							time = DateUtils2.formatTimeAgo(time, "yyyy-MM-dd HH:mm");
						}
						holder.time.setText(time);
					}
					
					if (holder.content != null) {
						// The text is set, read back as a String and wrapped in a SpannableString
						// so face codes can be swapped for image spans before it is set again.
						holder.content.setText(comment.getContent());
	
		                String content = holder.content.getText().toString();
		                SpannableString spannableString = new SpannableString(content);
		                
			
		                	// Matches face codes {f000} to {f099} and {f100} to {f107} in either
		                	// letter case; if replacement throws, the trace is printed and the
		                	// unreplaced text is still set.
		                	Pattern emotionPattern = Pattern.compile("\\{f0[0-9]{2}\\}|\\{f10[0-7]\\}", Pattern.CASE_INSENSITIVE);
		                	try {
								StringUtils.replaceFaceSpans(context, spannableString, emotionPattern, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
		                
		                holder.content.setText(spannableString);
					}
					
					if (holder.avatar != null) {
						// The default image is set before any remote load so a recycled row does
						// not keep showing the previous user's avatar.
						int defaultImage;
						if(comment.getSex() == 1){
							defaultImage = 2131165324;
							holder.avatar.setImageResource(defaultImage);
						}else{
							defaultImage = 2131165324;
							holder.avatar.setImageResource(defaultImage);
						}
						
						String headerpicUrl = comment.getHeadpic();
						// A remote avatar is requested only when the URL is non-blank and not the
						// literal text "null"; otherwise the avatar view is tagged with the row
						// position and keeps the default.
						if (headerpicUrl != null && !headerpicUrl.trim().equals("") && !headerpicUrl.equals("null")) {
							p0.g_2 glideRequest = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2
									.e(context.getApplicationContext())
									.l(headerpicUrl)
									.s(new i2.a_2(), true))
									.j(defaultImage))
									.f(defaultImage);
							
							glideRequest.w = e1.a_2.b();
							glideRequest.x(holder.avatar);
						}else {
							holder.avatar.setTag("userphoto" + position);
							if(comment.getSex() == 1){
								defaultImage = 2131165324;
								holder.avatar.setImageResource(defaultImage);
							}else{
								defaultImage = 2131165324;
								holder.avatar.setImageResource(defaultImage);
							}
						}
					}

					
					TextView badge_version_Text = holder.deviceText;
					// Hidden first so a recycled row loses old device text; shown again only when
					// the trimmed device info is non-empty.
					badge_version_Text.setVisibility(View.GONE);
					
					if(!StringUtils.isEmpty(StringUtils.toStringOrDefault(comment.getDeviceinfo(), "").trim())){
						badge_version_Text.setVisibility(View.VISIBLE);
						badge_version_Text.setText(StringUtils.toStringOrDefault(comment.getDeviceinfo(), "").trim());
					}
					
					
					View replyRow = holder.replyRow;
					
					if(replyRow != null){
						// The click listener receives this comment, its position and flag 0, the
						// same layout flag the clap listener gets.
						replyRow.setOnClickListener(new ReplyClickListener(this, comment, position, 0));
					}
					

					CheckinReplyListview repliesView = holder.replies;
					
					if (repliesView != null) {
						final ArrayList<Comment> replyList = comment.getReplylist();
						if (replyList != null) {
							final LinearLayout expandContainer = holder.repliesContainer;
							final ProgressBar progress = holder.progress;
							
							expandContainer.setTag(position);
							
							// only long reply threads get an expand control
							if(comment.getChildtotalCount() > 5){
								expandContainer.setVisibility(View.VISIBLE);
								final ImageView icon = holder.expandIcon;
								final TextView text = holder.expandText;
								// With childtotalCount 6 the expand control shows; with 5 or fewer
								// it is hidden. The listener gets the list view, label, icon,
								// progress bar, reply list and holder it works on.
								expandContainer.setOnClickListener(new CancelListener(this, repliesView, text, icon, progress, comment, expandContainer, replyList, holder));
							}else {
								expandContainer.setVisibility(View.GONE);
							}

							// A new ReplyAdapter wraps the comment's reply list on each full
							// rebind, and item clicks go to EmojiItemClickListener with this row's
							// position.
							repliesView.setAdapter(new ReplyAdapter(context, replyList));
							
							repliesView.setOnItemClickListener(new EmojiItemClickListener(position, 1, this));
						}
					}
		        }
		    	
		      // 热门帖子
				if(hotCommentId == 0){
			    	// Set once from the first thread-layout row bound; a comment whose id is 0
			    	// leaves it unset, so the next thread row is tried.
			    	hotCommentId = comment.getId();
			    }
				
				View dividerList = holder.divider;
				
				View hotLabel = holder.hotLabel;
				View emptyLabel = holder.emptyLabel;
				TextView countLabel = holder.countLabel;
				View adContainer = holder.adContainer;
				View hotRow = holder.hotRow;
				
		    	// The hot header shows only on row 0, only when that comment is the recorded hot
		    	// one, and only when it is flagged hot or there is no header block. With
		    	// headerCount 0 it shows the empty label and a count; with headers it shows the
		    	// hot label.
		    	if(position == 0 && hotCommentId == comment.getId() && (comment.isHotCheckin() || headerCount == 0)){
	    			
		    		if(hotLabel != null && headerCount > 0){
		    			hotLabel.setVisibility(View.VISIBLE);
		    			emptyLabel.setVisibility(View.GONE);
		    		}
		    		
		    		if(headerCount == 0){
		    			emptyLabel.setVisibility(View.VISIBLE);
		    			countLabel.setVisibility(View.VISIBLE);
		    			
		    			// Any {count} in the string resource is replaced by the comment's total,
		    			// so a total of 12 puts 12 in its place.
		    			int totalCount = comment.getTotalCount();
		    			String countString = context.getString(2131558618);
		    			countString = StringUtils.replaceAll(countString, "{count}", totalCount + "");
		    			countLabel.setText(countString);
		    			
		    		}
		    		
		    		hotRow.setVisibility(View.VISIBLE);
	    			
		    		adContainer.setVisibility(View.GONE);
					
		    	}else {
		    		// Each label, the hot row and the ad are hidden first; then row headerCount,
		    		// when not 0, re-shows the hot row with the empty label to mark where regular
		    		// comments start. With headerCount 3 that is row 3.
		    		hotLabel.setVisibility(View.GONE);
		    		emptyLabel.setVisibility(View.GONE);
		    		
		    		adContainer.setVisibility(View.GONE);
		    		
		    		countLabel.setVisibility(View.GONE);
		    		
		    		hotRow.setVisibility(View.GONE);
		    		
					if(position != 0 && position == headerCount){
			    		hotRow.setVisibility(View.VISIBLE);
			    		emptyLabel.setVisibility(View.VISIBLE);
			    		hotLabel.setVisibility(View.GONE);
			    	}else {
			    		hotRow.setVisibility(View.GONE);
			    	}
		    	}
		    	
		    	UserManager.getInstance();
		    	if(ads != null && ads.size() > 0){
		    		// Thread rows show an ad on a hot row 0 when there are headers, or at
		    		// headerCount + 7. The ad is ordinal 1 when the hot label is visible and
		    		// ordinal 2 otherwise.
		    		if((headerCount > 0 && (position == 0 && comment.isHotCheckin())) || (position - headerCount) == 7){
			    		adContainer.setVisibility(View.VISIBLE);
			    		dividerList.setVisibility(View.VISIBLE);
			    		
			    		if(hotLabel != null && hotLabel.getVisibility() == View.VISIBLE){
			    			bindAds(ads, rowView, 1);
			    		}else {
			    			bindAds(ads, rowView, 2);
			    		}
		    		}else {
	    				adContainer.setVisibility(View.GONE);
	    				dividerList.setVisibility(View.GONE);
		    		}
		    	}else {
	    			adContainer.setVisibility(View.GONE);
		    		dividerList.setVisibility(View.GONE);
	    		}
		    	
		    	return rowView;
		    }else if(viewType == this.viewTypeComment) {

		    	if(comment != null){
		    		
					// Records the first plain-layout comment id, skipping entries with id -2; once
					// set, it is not changed here.
					if(this.firstCommentId == -1){
						if(comment.getId() != -2){
							this.firstCommentId = comment.getId();
						}
					}
		    		
		    		final View adContainer = holder2.adContainer;
		    		final View dividerList = holder2.divider;
		    		final TextView countLabel = holder2.countLabel;
		    		
		    		final View hotLabel = holder2.hotLabel;
		    		final View emptyLabel = holder2.emptyLabel;
		    		final View hotRow = holder2.hotRow;
		    		
		    		// Plain row 0 gets the header when it is hot or there is no header block. With
		    		// headers, the hot label and ad 1 show; without them, the empty label shows
		    		// and the ad stays hidden.
		    		if(position == 0 && (comment.isHotCheckin() || headerCount == 0)){
		    			
		    			hotRow.setVisibility(View.VISIBLE);
		    			
		    			if(headerCount > 0){
		    				hotLabel.setVisibility(View.VISIBLE);
			    			emptyLabel.setVisibility(View.GONE);
			    			countLabel.setVisibility(View.GONE);
			    			
			    	    	UserManager.getInstance();
			    	    	if(ads != null && ads.size() > 0){
			    				adContainer.setVisibility(View.VISIBLE);
			    				dividerList.setVisibility(View.VISIBLE);
			    				bindAds(ads, rowView, 1);
			    	    	}else {
			    				adContainer.setVisibility(View.GONE);
			    				dividerList.setVisibility(View.GONE);
			    	    	}
		    			}else {
		    				emptyLabel.setVisibility(View.VISIBLE);
		    				hotLabel.setVisibility(View.GONE);
		    				
		    				dividerList.setVisibility(View.GONE);
		    				adContainer.setVisibility(View.GONE);
		    			}
		    			
		    		}else {
		    			
			    		UserManager.getInstance();
		    	    	if(ads != null && ads.size() > 0){
					    	// Ad slots sit 2, 7 and 12 rows after headerCount and rotate ordinals.
					    	// With headers, ad 1 went to hot row 0, so the slots take 2, 3, 1;
					    	// without headers they take 1, 2, 3. With headerCount 3, rows 5, 10
					    	// and 15 show ads 2, 3 and 1.
					    	if(position - headerCount == 2){
					    		adContainer.setVisibility(View.VISIBLE);
					    		dividerList.setVisibility(View.VISIBLE);
					    		
					    		if(this.headerCount > 0){
					    			bindAds(ads, rowView, 2);
					    		}else {
					    			bindAds(ads, rowView, 1);
					    		}
					    	}else if(position - headerCount == 7){
					    		adContainer.setVisibility(View.VISIBLE);
					    		dividerList.setVisibility(View.VISIBLE);
					    		
					    		if(this.headerCount > 0){
					    			bindAds(ads, rowView, 3);
					    		}else {
					    			bindAds(ads, rowView, 2);
					    		}
					    	}else if(position - headerCount == 12){
					    		adContainer.setVisibility(View.VISIBLE);
					    		dividerList.setVisibility(View.VISIBLE);
					    		
					    		if(this.headerCount > 0){
					    			bindAds(ads, rowView, 1);
					    		}else {
					    			bindAds(ads, rowView, 3);
					    		}
					    	}else {
					    		adContainer.setVisibility(View.GONE);
					    		dividerList.setVisibility(View.GONE);
					    	}
		    	    	}else {
							adContainer.setVisibility(View.GONE);
							dividerList.setVisibility(View.GONE);
		    	    	}
			    		
			    		hotLabel.setVisibility(View.GONE);
			    		emptyLabel.setVisibility(View.GONE);
			    		
						// Row headerCount, when not 0, shows the section row with the empty and
						// count labels.
						if(position != 0 && position == this.headerCount){
				    		hotRow.setVisibility(View.VISIBLE);
				    		emptyLabel.setVisibility(View.VISIBLE);
				    		countLabel.setVisibility(View.VISIBLE);
				    		hotLabel.setVisibility(View.GONE);
				    	}else {
				    		hotRow.setVisibility(View.GONE);
				    	}
		    		}
		    		
		    		final TextView clapCount = holder2.clapCount;
					// Unlike thread rows, plain rows rebind the clap count, icon and listener on
					// every call, using layout flag 1.
					clapCount.setText(comment.getUseful() + "");
		    		
					String key = comment.getId() + "";
					SharedPreferences prefs = context.getSharedPreferences("comment_clap", 0);
					boolean clap = prefs.getBoolean(key, false);
					
					final ImageView clapIcon = holder2.clapIcon;
					final LinearLayout clapButton = holder2.clapButton;
					
					if(clap){
						clapIcon.setImageResource(2131165345);
					}else {
						clapIcon.setImageResource(2131165344);
					}
					
					clapButton.setOnClickListener(new CommentViewHolder(this, comment, clapIcon, clapButton, clapCount, 1));
		    		
		    	    if (holder2.nickname != null) {
						String nickname = comment.getNickname();
						
						if(nickname == null || nickname.length() <= 0){
							nickname = comment.getUsername();
						}
						
						String middleString = "";
						StringBuffer nameBuffer = new StringBuffer(middleString);
						nameBuffer.append(nickname);
						nameBuffer.append(" ");
						
						SpannableString ss = StringUtils.parseFaceText(context, nameBuffer.toString());
						
						if(comment.getUserviplevel() >= 1){
							ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(2131034228));
						    ss.setSpan(span, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else {
							ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(2131034175));
						    ss.setSpan(span, 0, nameBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						
		                holder2.nickname.setText(ss);				
					}
		    	    
		    	    ImageView userBadge = holder2.badge;
					
					if(userBadge != null){
						userBadge.setImageDrawable(null);
						userBadge.setTag(null);
					}
					
					if(countLabel != null){
						int totalCount = comment.getTotalCount();
		    			String countString = context.getString(2131558618);
		    			// The count text is replaced only for a positive total; with 0 the label
		    			// keeps the text it already had.
		    			if(totalCount > 0){
		    				countString = StringUtils.replaceAll(countString, "{count}", totalCount + "");
			    			countLabel.setText(countString);
		    			}
					}
					
					ImageView userViplevel = holder2.vipBadge;
					
					if(userViplevel != null){
						if(comment.getUserviplevel() == 1){
							userViplevel.setVisibility(View.VISIBLE);
							userViplevel.setImageResource(2131165756);
						}else if(comment.getUserviplevel() == 2){
							userViplevel.setVisibility(View.VISIBLE);
							userViplevel.setImageResource(2131165755);
						}else {
							userViplevel.setVisibility(View.GONE);
							userViplevel.setImageDrawable(null);
						}
					}
					
					TextView levelView = holder2.levelView;
					
					if(levelView != null){
						
						levelView.setText("Lv."+comment.getUserlevel());
						
						
			        	int userlevel = comment.getUserlevel();
			        	
			        	if(userlevel >= 0 && userlevel < 10){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165750);
			        	}else if(userlevel >= 10 && userlevel < 20){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165751);
			        	}else if(userlevel >= 20 && userlevel < 30){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165752);
			        	}else if(userlevel >= 30 && userlevel < 40){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165753);
			        	}else if(userlevel >= 40){
			        		levelView.setVisibility(View.VISIBLE);
			        		levelView.setBackgroundResource(2131165749);
			        	}else {
			        		levelView.setVisibility(View.GONE);
			        	}
					}
					
					if (holder2.time != null) {
						String time = comment.getCreatetime();
						if(time != null && time.length() > 0){
							time = DateUtils2.formatTimeAgo(time, "yyyy-MM-dd HH:mm");
						}
						holder2.time.setText(time);
		
					}
					
					if (holder2.content != null) {
						holder2.content.setText(comment.getContent());
		
		                String content = holder2.content.getText().toString();
		                SpannableString spannableString = new SpannableString(content);
		                Pattern emotionPattern = Pattern.compile("\\{f0[0-9]{2}\\}|\\{f10[0-7]\\}", Pattern.CASE_INSENSITIVE);
		                	try {
								StringUtils.replaceFaceSpans(context, spannableString, emotionPattern, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
		                
		                holder2.content.setText(spannableString);
					}
					
					if (holder2.avatar != null) {
						int defaultImage;
						if(comment.getSex() == 1){
							defaultImage = 2131165324;
							holder2.avatar.setImageResource(defaultImage);
						}else{
							defaultImage = 2131165324;
							holder2.avatar.setImageResource(defaultImage);
						}
						
						String headerpicUrl = comment.getHeadpic();
						if (headerpicUrl != null && !headerpicUrl.trim().equals("") && !headerpicUrl.equals("null")) {
							p0.g_2 glideRequest = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2
									.e(context.getApplicationContext())
									.l(headerpicUrl)
									.s(new i2.a_2(), true))
									.j(defaultImage))
									.f(defaultImage);
							
							glideRequest.w = e1.a_2.b();
							glideRequest.x(holder2.avatar);
						}else {
							holder2.avatar.setTag("userphoto" + position);
							if(comment.getSex() == 1){
								defaultImage = 2131165324;
								holder2.avatar.setImageResource(defaultImage);
							}else{
								defaultImage = 2131165324;
								holder2.avatar.setImageResource(defaultImage);
							}
						}
					}
					
					TextView badge_version_Text = holder2.deviceText;
					badge_version_Text.setVisibility(View.GONE);
					
					if(!StringUtils.isEmpty(StringUtils.toStringOrDefault(comment.getDeviceinfo(), "").trim())){
						badge_version_Text.setVisibility(View.VISIBLE);
						badge_version_Text.setText(StringUtils.toStringOrDefault(comment.getDeviceinfo(), "").trim());
					}

					
					View replyRow = holder2.replyRow;
					
					if(replyRow != null){
						// Flag 1 marks the plain layout for the reply listener.
						replyRow.setOnClickListener(new ReplyClickListener(this, comment, position, 1));
					}
		    	}
	    	}
		    
			return rowView;
	    }
		
		
		/**
		 * Shows the hot header, hides the empty header and records comment as selectedComment
		 * before checking it, so all three happen even when the method returns early. After the
		 * checks it stores the position and pre-fills the input with the reply prefix, the
		 * nickname (or the username when the nickname is blank) and " : ". It then moves the
		 * cursor to the end, focuses the field and forces the soft keyboard open.
		 */
		public static void replyTo(CommentAdapter adapter, Comment comment, int position){
			
			Context context = adapter.context;
			EditText inputEditText = adapter.inputEditText;
			
			if(adapter.hotHeader != null){
    			adapter.hotHeader.setVisibility(View.VISIBLE);
    		}
        	if(adapter.emptyHeader != null){
        		adapter.emptyHeader.setVisibility(View.GONE);
        	}
			adapter.selectedComment = comment;
        	
        	UserManager userManager = UserManager.getInstance();
			
			String username = userManager.getUsername(context);
			
			Comment selectedComment = adapter.selectedComment;
			
			// own comments and comments without a user can't be replied to
			if(selectedComment.getUsername().trim().equals(username) || selectedComment.getUsername().trim().equals("")){
        		return;
        	}else if("".equals(username)){
				DeviceHelper.getInstance().showLoginDialog(context);
				return;
			}
        	
			adapter.replyPosition = position;

			
			if(inputEditText != null) {

				if(selectedComment.getNickname() != null && selectedComment.getNickname().trim().length() > 0){
        			inputEditText.setText("回复"+selectedComment.getNickname()+" : ");
        			
        		}else {
        			inputEditText.setText("回复"+selectedComment.getUsername()+" : ");
        		}
        		
        		Editable etext = inputEditText.getText();
        		if(etext != null){
        			// The cursor goes after the prefix so typing continues the reply text.
        			Selection.setSelection(etext, etext.length());
        		}
        		
        		inputEditText.requestFocus();
        		
        		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED); 
			}
		}
    
    


	/**
	 * Builds one Comment per element of data. Numeric fields go through parseIntOrDefault, with
	 * defaults of 0 for id and levels and 1 for sex, and hotCheckin is set false. A missing
	 * childdata object is ignored, but any JSONException elsewhere makes the whole call return
	 * null instead of a partial list.
	 */
	public static ArrayList parseComments(JSONArray data) {
		
		DeviceHelper deviceHelper = DeviceHelper.getInstance();
		
		ArrayList comments = new ArrayList();
		
		try{

			for (int i = 0; i < data.length(); i++) {
				
				JSONObject map = (JSONObject) data.get(i);
				Comment comment = new Comment();
				
				String createtime = deviceHelper.optStringSafe(map, "createtime");
				
				comment.setUsername(deviceHelper.optStringSafe(map, "username"));
				
				int useful = 0;
				// useful is read with getInt, so a present but non-numeric value throws
				// JSONException and the whole result becomes null.
				if(map.has("useful")){
					useful = map.getInt("useful");
				}
				
				comment.setUseful(useful);

				comment.setCreatetime(createtime);
				comment.setContent(deviceHelper.optStringSafe(map, "content"));
				
				int id = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(map, "id"));
				
				comment.setId(id);
				
				String commentTousername = deviceHelper.optStringSafe(map, "tousername");
				commentTousername = StringUtils.toStringOrDefault(commentTousername, "");
				
				comment.setTousername(commentTousername);
				
				String tonickname = deviceHelper.optStringSafe(map, "tonickname");
				tonickname = StringUtils.toStringOrDefault(tonickname, "");
				comment.setTonickname(tonickname);
				
				String headpic = deviceHelper.optStringSafe(map, "headpic");
				headpic = StringUtils.toStringOrDefault(headpic, "");
				comment.setHeadpic(headpic);
				
				int sex = StringUtils.parseIntOrDefault(1, deviceHelper.optStringSafe(map, "sex"));
				comment.setSex(sex);
				
				String nickname = deviceHelper.optStringSafe(map, "nickname");
				nickname = StringUtils.toStringOrDefault(nickname, "");
				comment.setNickname(nickname);
				
				int userExpLevel = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(map, "userexplevel"));
				comment.setUserlevel(userExpLevel);
				
				int userVipLeve = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(map, "userviplevel"));
				comment.setUserviplevel(userVipLeve);
				
				comment.setHotCheckin(false);
				
				JSONObject childData = null;
				
				// Any failure to read childdata, including a missing key, leaves childData null,
				// and the comment gets no reply list.
				try{
					childData = map.getJSONObject("childdata");
				}catch(Exception exception){
				}
				
				if(childData != null){
					JSONArray replySubList = childData.getJSONArray("data");
					
					int totalCount = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(childData, "totalCount"));
					
					ArrayList cacheList = null;
					
					// The reply list exists when totalCount is positive or when data has entries.
					// With totalCount 0 and an empty data array it stays null, so getItemViewType
					// picks the plain layout. With totalCount 8 and three entries, childtotalCount
					// becomes 8 and the list holds three replies, enough for the expand control.
					if(totalCount > 0){
						cacheList = new ArrayList();
						comment.setChildtotalCount(totalCount);
					}
					
					for (int j = 0; j < replySubList.length(); j++) {
						JSONObject userObjMap = replySubList.getJSONObject(j);

						// Replies carry no useful count and, unlike top-level comments, record a
						// parentid.
						Comment user = new Comment();
						
						String u_createtime = deviceHelper.optStringSafe(userObjMap, "createtime");
						user.setUsername(deviceHelper.optStringSafe(userObjMap, "username"));
						user.setCreatetime(u_createtime);
						user.setContent(deviceHelper.optStringSafe(userObjMap, "content"));
						
						int subId = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(userObjMap, "id"));
						
						user.setId(subId);
						
						String subheadpic = deviceHelper.optStringSafe(userObjMap, "headpic");
						subheadpic = StringUtils.toStringOrDefault(subheadpic, "");
						user.setHeadpic(subheadpic);
						
						int subsex = StringUtils.parseIntOrDefault(1, deviceHelper.optStringSafe(userObjMap, "sex"));
						user.setSex(subsex);
						
						String subnickname = deviceHelper.optStringSafe(userObjMap, "nickname");
						subnickname = StringUtils.toStringOrDefault(subnickname, "");
						user.setNickname(subnickname);
						
						String subtousername = deviceHelper.optStringSafe(userObjMap, "tousername");
						subtousername = StringUtils.toStringOrDefault(subtousername, "");
						
						user.setTousername(subtousername);
						
						String subtonickname = deviceHelper.optStringSafe(userObjMap, "tonickname");
						subtonickname = StringUtils.toStringOrDefault(subtonickname, "");
						user.setTonickname(subtonickname);
						
						
						int subUserExpLevel = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(userObjMap, "userexplevel"));
						user.setUserlevel(subUserExpLevel);
						
						int subUserVipLeve = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(userObjMap, "userviplevel"));
						user.setUserviplevel(subUserVipLeve);
						
						int parentid = StringUtils.parseIntOrDefault(0, deviceHelper.optStringSafe(userObjMap, "parentid"));
						user.setParentid(parentid);
						
						if(cacheList == null){
							cacheList = new ArrayList();
						}
						cacheList.add(user);
					}
					
					comment.setReplylist(cacheList);
				}
				
				comments.add(comment);
			}
			
		}catch(JSONException exception){
			
			// A JSON failure discards the comments already parsed.
			return null;
		}
		
		return comments;
	}
	
	// ordinal is the 1-based index of the ad to show in this row
	public final void bindAds(ArrayList ads, View rowView, int ordinal) {
		// Does nothing without a row or ads. If ordinal exceeds the ad count there is no ad, so
		// when the tag holds a known holder the container is hidden and the method returns; with 2
		// ads an ordinal of 3 hides it.
		if(rowView != null && ads != null && ads.size() != 0){
			
			RelativeTabAd lessonAd;
			
			int adsSize = ads.size();
			
			View adContainer2 = null;
			
			if(adsSize >= ordinal){
				lessonAd = (RelativeTabAd) ads.get(ordinal - 1);
			}else {
				lessonAd = null;
			}
			
			UserManager.getInstance();
			
			// The container is found through the row's holder tag rather than by a shared id,
			// because the two layouts use different container ids.
			if(rowView.getTag() != null){
				
				if(rowView.getTag() instanceof ReplyViewHolder){
					adContainer2 = ((ReplyViewHolder)rowView.getTag()).adContainer;
				}
				
				if(rowView.getTag() instanceof PlainCommentViewHolder){
					adContainer2 = ((PlainCommentViewHolder)rowView.getTag()).adContainer;
				}

				
				if(adContainer2 != null){
					if(lessonAd == null){
						adContainer2.setVisibility(View.GONE);
						return;
					}
					
					adContainer2.setVisibility(View.VISIBLE);
			    	
					String action = lessonAd.getAdname();
					// A container tap passes the ad itself with mode 1; the button below passes
					// the ad's action string with mode 2.
					adContainer2.setOnClickListener(new ItemClickListener(this, action, lessonAd, 1));
				}
			}
			
			// The child views below are looked up by id on each call; any may be absent, and each
			// is filled only when found.
			if(lessonAd != null){
				final ImageView adlogo = rowView.findViewById(2131230802);
				
				if(adlogo != null){
					p0.g_2 glideRequest = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2
							.e(context.getApplicationContext())
							.l(lessonAd.getAdicon())
							.s(new i2.a_2(), true))
							.j(2131165515))
							.f(2131165515);
					
					glideRequest.w = e1.a_2.b();
					glideRequest.x(adlogo);
				}
				
				final ImageView adImage = rowView.findViewById(2131230806);
				
				if(adImage != null){
					String imgUrl = lessonAd.getAdimage();
					// A blank image URL hides the image view so a recycled row does not show an
					// old ad picture.
					if(lessonAd.getAdimage() != null && imgUrl.trim().length() != 0){
						adImage.setVisibility(View.VISIBLE);
						
						p0.g_2 bitmapGlideRequest = (p0.g_2) ((p0.g_2) ((p0.g_2) p0.a_2
								.e(context.getApplicationContext())
								.l(imgUrl)
								.b())
								.j(2131165515))
								.f(2131165515);
						
						bitmapGlideRequest.w = e1.a_2.b();
						bitmapGlideRequest.x(adImage);
						
					}else {
						adImage.setVisibility(View.GONE);
					}
				}
				
				final TextView adTitle = rowView.findViewById(2131230804);
				
				if(adTitle != null){
					adTitle.setText(lessonAd.getAdname());
					// The comment_ads_show event is logged with the ad name on every bind that
					// reaches this point, so scrolling a row back into view logs it again.
					StringUtils.onEvent(context, "comment_ads_show", lessonAd.getAdname());
				}
				
				final TextView adDesc = rowView.findViewById(2131230800);
				if(adDesc != null){
					adDesc.setText(lessonAd.getAddesc());
				}
				
				final String action = lessonAd.getAction();
				
				Button button = rowView.findViewById(2131230801);
				
				if(button != null){
					
					// The button shows only when the ad has non-blank button text; its click
					// listener is set either way.
					if(lessonAd.getButton() != null && lessonAd.getButton().trim().length() > 0){
						button.setText(lessonAd.getButton());
						button.setVisibility(View.VISIBLE);
					}else {
						button.setVisibility(View.GONE);
					}
					
					String adType = lessonAd.getAdname();
					button.setOnClickListener(new ItemClickListener(this, adType, action, 2));
				}
			}
		}		
	}

    
}
