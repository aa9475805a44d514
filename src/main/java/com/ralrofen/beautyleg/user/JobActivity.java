/*
 * Lets the logged-in user pick an occupation from the fixed JOBS list. onCreate builds one row per
 * entry inside joblistlayout, and every row shares clickListener and carries its job text as the
 * view tag. The row equal to the "currjob" intent extra shows a visible mark; every other row gets
 * the other image, made invisible. The header swaps the back button for cancel and sets the title.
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
import android.widget.Toast;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;

/**
 *
 * 职业信息
 *
 */
public class JobActivity extends BaseActivity {

    public final JobActivity activity = this;
	/**
	 * The order here is the order of the rows on screen. Each entry is trimmed before it is
	 * displayed, tagged or compared.
	 */
	public final String[] JOBS = {
			"计算机/互联网/通信",
			"生产/工艺/制造", 
			"商务/服务业/个体经营", 
			"金融/银行/投资/保险",
			"文化/广告/传媒",
			"娱乐/护理/制药",
			"律师/法务",
			"教育/培训",
			"公务员/事业单位",
			"学生",
			"无",
		};
	public User currentUser;
	
	public String currentJob = "";
	
	public final ClickHandler clickListener = new ClickHandler(17,this);
	public LinearLayout jobListLayout;
	
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(2131361942);
		super.onCreate(savedInstanceState);
		
		currentUser = UserManager.getInstance().getUser(activity);
		if(currentUser == null){
			Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		// This is null when the extra is absent; job.equals(null) is then false for every row, so
		// no row shows the mark.
		this.currentJob = getIntent().getStringExtra("currjob");
		jobListLayout = (LinearLayout) findViewById(R.id.joblistlayout);
		
		for(int i=0;i<JOBS.length;i++){
			final String job = JOBS[i].trim();
			
			RelativeLayout jobLayout = new RelativeLayout(this);
			LayoutParams jobLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			jobLayout.setLayoutParams(jobLayoutParams);
			jobLayout.setPadding(15, 0, 5, 0);
			// The tag holds the trimmed job text. Since all rows share the same clickListener, the
			// tag is the only thing that differs between clicks.
			jobLayout.setTag(job);
			jobLayout.setOnClickListener(clickListener);
			
			TextView jobNameTV = new TextView(this);
			LayoutParams jobNameTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			jobNameTVParams.addRule(RelativeLayout.CENTER_VERTICAL);
			jobNameTV.setLayoutParams(jobNameTVParams);
			jobNameTV.setText(job);
			jobNameTV.setTextColor(getResources().getColor(2131034323));
			
			ImageView jobCompletedSignIV = new ImageView(this);
			if(job.equals(currentJob)){
				jobCompletedSignIV.setImageResource(2131165388);
				jobCompletedSignIV.setVisibility(RelativeLayout.VISIBLE);
			}else{
				jobCompletedSignIV.setImageResource(2131165386);
				// INVISIBLE rather than GONE keeps the mark's space in the layout, so rows with
				// and without the mark line up the same.
				jobCompletedSignIV.setVisibility(RelativeLayout.INVISIBLE);
			}
			
			LayoutParams jobCompletedSignIVParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			jobCompletedSignIVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			jobCompletedSignIVParams.addRule(RelativeLayout.CENTER_VERTICAL);
			jobCompletedSignIV.setLayoutParams(jobCompletedSignIVParams);
			
			View bottomLine = new View(this);
			LayoutParams bottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 4);
			bottomLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomLine.setBackgroundResource(2131165443);
			bottomLine.setLayoutParams(bottomLineParams);
			
			jobLayout.addView(jobNameTV);
			jobLayout.addView(jobCompletedSignIV);
			jobLayout.addView(bottomLine);
			
			jobListLayout.addView(jobLayout);
			
		}
		
		
		ImageView backBtn = (ImageView) findViewById(R.id.back_button);
    	if(backBtn != null){
    		// The back button is hidden and the cancel button shown instead; both lookups tolerate
    		// a missing view.
    		backBtn.setVisibility(View.GONE);
    	}
		
		ImageView cancelBtn = (ImageView) findViewById(R.id.cancel_button);
    	if(cancelBtn != null){
    		cancelBtn.setVisibility(View.VISIBLE);
    	}
		
		TextView titleText = (TextView) findViewById(R.id.type);
		if(titleText != null){
			titleText.setText("职业信息");
		}
    }

}
