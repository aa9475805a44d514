/*
 * VIP service screen. onCreate starts a LoadingTask that runs ActivityTask(14, this) and reports
 * to VipServiceLoadCallback or VipServiceErrorCallback. startPayment is the payment entry: for
 * channel code "ALI" it shows a progress dialog, logs the order string and runs TaskRunnable(self,
 * transaction, 5) on a new thread. Any other channel only gets a long toast. handler routes its
 * messages to ActivityMessageHandler(4, this).
 */
package com.ralrofen.beautyleg.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrofen.beautyleg.ActivityMessageHandler;
import com.ralrofen.beautyleg.ActivityTask;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.PayChannel;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.entity.UserTransaction;
import com.ralrofen.beautyleg.TaskRunnable;
import com.ralrofen.beautyleg.service.ConfigManager;

import app.user.listeners.VipServiceLoadCallback;
import app.user.listeners.VipServiceErrorCallback;

import dialog.LoadingTask;

import java.util.List;

@SuppressLint("Registered")
public class UserVipServiceActivity extends BaseActivity {
    public final UserVipServiceActivity self = this;
    public User user;
    public List transactions;
    public String orderInfo;
    public ProgressDialog progressDialog;
    public ConfigManager service;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs it, the main thread for
     * an activity, so messages posted from other threads are handled there.
     */
    public final Handler handler = new Handler(
            new ActivityMessageHandler(
                    4, this));

    public static void startPayment(UserVipServiceActivity self, PayChannel payChannel,
                                    UserTransaction trascation) {
        // The dialog is built and stored for every channel but shown only for ALI. It is
        // cancelable, so the user can close it while the thread runs.
        self.progressDialog = new ProgressDialog(self.self);
        self.progressDialog.setMessage("处理中，请稍候...");
        self.progressDialog.setIndeterminate(true);
        self.progressDialog.setCancelable(true);
        if ("ALI".equals(payChannel.getChannelcode())) {
            self.progressDialog.show();

            Log.i("msp", trascation.getAliPayOrderString());
            TaskRunnable runnable = new TaskRunnable(
                    self, trascation, 5);
            // The payment work runs off the UI thread; nothing here joins or tracks the thread.
            new Thread(runnable).start();
        } else {
            android.widget.Toast.makeText(
                    self.self,
                    "未找到对应的支付通道，请升级到最新版本客户端",
                    android.widget.Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_vipservice);
        super.onCreate(savedInstanceState);
        service = ConfigManager.getInstance(self);
        ImageView topIcon4back = (ImageView) findViewById(R.id.back);
        if (topIcon4back != null)
            topIcon4back.setVisibility(View.VISIBLE);
        ImageView topIcon4menu = (ImageView) findViewById(R.id.menu);
        if (topIcon4menu != null)
            topIcon4menu.setVisibility(View.GONE);
        // 消息提示框
        LoadingTask loadingTask = new LoadingTask(
                self);
        loadingTask.message = "正在操作请等待...";
        loadingTask.listener = new ActivityTask(
                14, this);
        loadingTask.successCallback = new VipServiceLoadCallback(this);
        loadingTask.errorCallback = new VipServiceErrorCallback(this, 0);
        loadingTask.start();
    }

}
