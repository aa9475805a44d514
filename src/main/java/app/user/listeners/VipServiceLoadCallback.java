/*
 * Fills the VIP service screen from the server reply stored under the key result. The reply is
 * parsed with Gson into UserServiceInfo, and the pay channel list is stored on the activity. The
 * price list is shown in a vertical RecyclerView through VipServiceAdapter. A poster sized to a
 * 16:9 area below the top bar is loaded into a clickable ImageView. An empty reply, malformed
 * JSON, an empty price list or a failure while building the views each end in a short toast.
 */
package app.user.listeners;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.entity.ServicePrice;
import com.ralrofen.beautyleg.entity.UserServiceInfo;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.StringUtils;

import app.gesture.DividerItemDecoration;

import e1.a_2;

import callback.ResultCallback;

import java.util.List;
import java.util.Map;

import p0.g_2;

public final class VipServiceLoadCallback extends ResultCallback {

    public final UserVipServiceActivity activity;

    public VipServiceLoadCallback(UserVipServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Activity context, Map result) {
        final UserVipServiceActivity activity = this.activity;
        final UserVipServiceActivity self = activity.self;
        // The cast runs before any try block, so a non-String value here throws out of onResult
        // instead of showing a toast.
        String jsonObject = (String) result.get("result");
        // Null or empty text skips parsing and shows the message ending in 1, which distinguishes
        // it from the other failure toasts.
        if (!StringUtils.isEmpty(jsonObject)) {
            try {
                UserServiceInfo info;
                try {
                    info = JsonUtils.gson.fromJson(jsonObject, UserServiceInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Malformed JSON leaves info null, so only a message is shown.
                    Toast.makeText(self, "服务返回异常", Toast.LENGTH_SHORT).show();
                    info = null;
                }
                if (info != null) {
                    // Pay channels are stored even when the price list later turns out to be
                    // empty.
                    activity.transactions = info.getPayChannelList();

                    List<ServicePrice> servicePriceList = info.getServicePriceList();
                    if (servicePriceList != null && servicePriceList.size() > 0) {
                        //service price list
                        RecyclerView recyclerView = activity.findViewById(2131231566);
                        LinearLayoutManager manager = new LinearLayoutManager(self);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.addItemDecoration(new DividerItemDecoration(self));

                        VipServiceAdapter adapter = new VipServiceAdapter(activity, servicePriceList);
                        recyclerView.setAdapter(adapter);

                        //background:16:9
                        int screenWidth = activity.screenWidth;
                        double widthValue = screenWidth * 9;
                        double heightValue = widthValue / 16;
                        int height = (int) heightValue;
                        try {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.screenWidth, height);
                            // The poster is placed directly below the view with id service_top.
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.service_top);
                            //poster image
                            ImageView backgroundImage = activity.findViewById(2131231565);
                            backgroundImage.setLayoutParams(layoutParams);
                            //ActionClickListener:16
                            View.OnClickListener listener = new ActionClickListener(this, info, 16);
                            backgroundImage.setOnClickListener(listener);
                            Context contextApplication = activity.getApplicationContext();
                            String posterUrl = info.getPosterUrl();

                            // The poster URL goes through the p0 loader chain, with the
                            // vip_service_background drawable passed to two of its calls. Finally,
                            // x is called with the ImageView as target.
                            g_2 asBitmap = (g_2) ((g_2) ((g_2) p0.a_2.e(contextApplication)
                                    .l(posterUrl)
                                    .b())
                                    .j(R.drawable.vip_service_background))
                                    .f(R.drawable.vip_service_background);

                            asBitmap.w = a_2.b();

                            asBitmap.x(backgroundImage);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            String message = "服务返回异常";
                            Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        String message = "暂无信息";
                        Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                String message = "服务返回异常";
                Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            String message = "服务返回异常1";
            Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
        }
    }
}
