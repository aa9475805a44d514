/*
 * Sets up an about screen. It reads the package's version code and name and combines them with a
 * channel value from application meta-data into channelInfo. It shows the app name with a fixed
 * version label, attaches a click handler to that label, hides the notify icon, shows the settings
 * icon and sets a title.
 */
package com.ralrofen.beautyleg;

import android.view.View;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.R;
import app.dialog.ClickHandler;

import com.ralrofen.beautyleg.base.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    public int counter = 0;
    public final AboutActivity activity = this;
    public String channelInfo = "NULL";

    @Override
    public final void onCreate(Bundle bundle) {
        this.setContentView(R.layout.about);
        super.onCreate(bundle);
        TextView textView = (TextView) this.findViewById(R.id.app_version_name);
        if (textView != null) {
            // Starts at 0 so channelInfo still gets a number if the package lookup fails.
            int intPackageVersionCode = 0;
            String stringPackageVersionName;
            try {
                intPackageVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
                stringPackageVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            }
            catch (Exception e) {
                stringPackageVersionName = "";
            }
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which fills metaData. If the lookup
                // throws NameNotFoundException, channelInfo keeps "NULL".
                this.channelInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), 128).metaData.getString("UMENG_CHANNEL") + ",\u7248\u672c\uff1a" + stringPackageVersionName + "." + intPackageVersionCode;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The displayed version is a fixed literal. The values read above go only into
            // channelInfo.
            textView.setText(this.getString(R.string.app_name) + "\n\u7248\u672c:5.9.16");
            textView.setOnClickListener(new ClickHandler(2, this));
        }
        ImageView notifyImage = (ImageView) this.findViewById(R.id.notify_img);
        if (notifyImage != null) {
            notifyImage.setVisibility(View.GONE);
        }
        ImageView settingImage = (ImageView) this.findViewById(R.id.setting_img);
        if (settingImage != null) {
            settingImage.setVisibility(View.VISIBLE);
        }
        TextView titleView = (TextView) this.findViewById(R.id.main_title);
        if (titleView != null) {
            titleView.setText("\u5173\u4e8e");
        }
    }
}
