/*
 * Replacement of the AppUpdate library's update dialog (com.vector.update_app), which no registry
 * serves. It shows the new version, its size and its log from the arguments' "update_dialog_values"
 * (v); its button u binds the download service through the app's ServiceConnectionDispatcher kind 1,
 * which keeps the binder in F and starts the download; the progress shows in w, and b(..) turns the
 * button into an install button for the downloaded file. H tells whether the dialog is up, G is the
 * activity it shows in. A forced update (constraint) cannot be dismissed.
 */
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.update.DialogValues;

import com.ralrofen.beautyleg.ActionClickListener;
import com.ralrofen.beautyleg.ServiceConnectionDispatcher;
import com.vector.update_app.service.DownloadService;

import java.io.File;

import updater.UpdateServiceBinder;

public class UpdateDialogFragment extends DialogFragment {

    public static boolean H;

    public DialogValues v;
    public UpdateServiceBinder F;
    public ProgressBar w;
    public Button u;
    public FragmentActivity G;
    ServiceConnectionDispatcher connection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H = true;
        G = getActivity();
        setStyle(STYLE_NO_TITLE, 0);
        v = (DialogValues) getArguments().getSerializable("update_dialog_values");
        setCancelable(v == null || !v.constraint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextSize(18);
        TextView content = new TextView(context);
        content.setPadding(0, padding, 0, padding);
        w = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        w.setMax(100);
        w.setVisibility(View.GONE);
        u = new Button(context);
        u.setText("立即升级");
        u.setOnClickListener(view -> download());
        root.addView(title);
        root.addView(content);
        root.addView(w);
        root.addView(u);
        if (v != null) {
            title.setText("是否升级到" + v.newVersion + "版本？");
            content.setText((TextUtils.isEmpty(v.targetSize) ? "" : "新版本大小：" + v.targetSize + "\n\n") + v.updateLog);
            if (!v.constraint) {
                Button later = new Button(context);
                later.setText("以后再说");
                later.setOnClickListener(view -> dismiss());
                root.addView(later);
            }
        }
        return root;
    }

    /** Starts the download service and binds it; the connection starts the download. */
    void download() {
        Context context = getActivity().getApplicationContext();
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        connection = new ServiceConnectionDispatcher(1, this);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Offers the downloaded file for installation. */
    public void b(File file) {
        w.setVisibility(View.GONE);
        u.setVisibility(View.VISIBLE);
        u.setText("安装");
        u.setOnClickListener(new ActionClickListener(this, file, 13));
    }

    @Override
    public void onDestroyView() {
        H = false;
        if (connection != null) {
            getActivity().getApplicationContext().unbindService(connection);
            connection = null;
        }
        super.onDestroyView();
    }
}
