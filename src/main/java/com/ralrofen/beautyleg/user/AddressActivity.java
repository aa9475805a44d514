/*
 * Builds a one-column list of the fixed region names, one tappable row per entry, inside the
 * layout's list container. The row whose name equals the first space-separated word of the
 * "currarea" intent extra gets the checked icon. All other rows get the unchecked one. Each row
 * carries its trimmed name as its tag and shares the single itemClickListener.
 */
package com.ralrofen.beautyleg.user;

import app.dialog.ClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;

public class AddressActivity extends BaseActivity {

	public LinearLayout addressContainer ;

	public final String[] cityNames = new String[] {
			"北京", "上海", "天津", "重庆", "河北",
			"山西", "辽宁", "吉林", "黑龙江", "江苏",
			"浙江", "安徽", "福建", "江西", "山东",
			"河南", "湖北", "湖南", "广东", "海南",
			"四川", "贵州", "云南", "陕西", "甘肃",
			"青海", "台湾", "澳门", "香港", "广西",
			"内蒙古", "宁夏", "西藏", "新疆", "海外", "其他"
	};

	/**
	 * Stays null when the extra is absent or blank, and then no row is marked.
	 */
	public String[] currentArea = null ;

	// Handles taps on the area rows
	public final ClickHandler itemClickListener = new ClickHandler(16, this) ;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_category) ;

		super.onCreate(savedInstanceState) ;
		String currarea = getIntent().getStringExtra("currarea") ;
		// For example, "广东 深圳" splits into two words, and only "广东" is later compared.
		if( currarea != null && currarea.trim().length() > 0 ) this.currentArea = currarea.split(" ") ;
		// Used at the end of each loop pass without a null check, so the layout must contain this
		// id.
		addressContainer = (LinearLayout) findViewById(R.id.actlist_container) ;

		// These header views are each null-checked, so a layout without them still builds the
		// list.
		ImageView im1 = (ImageView)this.findViewById(R.id.act_userimg) ;
		if( im1 != null ) im1.setVisibility(View.GONE) ;
		ImageView im = (ImageView)this.findViewById(R.id.ibt_nav) ;
		if( im != null ) im.setVisibility(View.VISIBLE) ;
		TextView text = (TextView)this.findViewById(R.id.act_title) ;
		if( text != null ) text.setText("来自地区") ;

		for( int i = 0 ; i < cityNames.length ; i ++ ) {
			String addr = cityNames[i].trim() ;
			RelativeLayout rl = new RelativeLayout(this) ;
			rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) ;
			rl.setPadding(15, 0, 5, 0) ;
			// The tag is the only per-row data the shared click handler receives along with the
			// view.
			rl.setTag(addr) ;
			rl.setOnClickListener(itemClickListener) ;
			TextView tv_addr = new TextView(this) ;
			LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;
			tvlp.addRule(RelativeLayout.CENTER_VERTICAL) ;
			tv_addr.setLayoutParams(tvlp) ;
			tv_addr.setText(addr) ;
			tv_addr.setTextColor(this.getResources().getColor(R.color.weibo_txt_color)) ;
			ImageView imv = new ImageView(this) ;
			// This is an exact string match on the first word only, and the names are distinct, so
			// at most one row is checked.
			if( this.currentArea != null && this.currentArea.length > 0 && addr.equals(this.currentArea[0]) ) {
				imv.setImageResource(R.drawable.cb_checked) ;
			} else {
				imv.setImageResource(R.drawable.cb_unchecked) ;
			}
			LayoutParams imvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;
			imvlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;
			imvlp.addRule(RelativeLayout.CENTER_VERTICAL) ;
			imv.setLayoutParams(imvlp) ;
			View cateDivide = new View(this) ;
			// The divider is 4 raw pixels tall (not dp) and is pinned to the row's bottom edge.
			LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, 4) ;
			llp.addRule(RelativeLayout.CENTER_HORIZONTAL) ;
			llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) ;
			cateDivide.setBackgroundResource(R.drawable.gag_divider) ;
			cateDivide.setLayoutParams(llp) ;
			// Children are added in draw order, so the divider is drawn last, over the text and
			// icon.
			rl.addView(tv_addr) ;
			rl.addView(imv) ;
			rl.addView(cateDivide) ;
			addressContainer.addView(rl) ;
		}

	}

}
