/*
 * Shows one full-size image, given its URL and position through fragment arguments. newInstance
 * stores the load mode and callback in static fields, so every instance follows the most recent
 * call. onCreate reads the arguments and onCreateView sets up the image and progress views.
 * onActivityCreated then loads the image, mode 3 as a drawable and any other mode as a bitmap, and
 * hands image clicks to the host activity unless the show-original preference is on.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.Request;

import imageload.ImageLoadListener;

import java.util.ArrayList;

public class ImageDetailFragment extends Fragment {
    /**
     * Static, so it is shared by all instances and replaced on every newInstance call.
     */
    public static Handler.Callback loadCallback;
    public static int loadMode;
    public String imageUrl;
    public ImageView imageView;
    public Request request;
    public ProgressBar progressBar;
    public RelativeLayout progressContainer;
    public int position;

    /**
     * The URL and position go into the arguments, which the platform keeps across fragment
     * re-creation, unlike the static mode and callback.
     */
    public static ImageDetailFragment newInstance(int pos, String imageUrl, int mode, Handler.Callback callback) {
        loadCallback = callback;
        loadMode = mode;
        final ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("extra_image_data", imageUrl);
        args.putInt("extra_image_position", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so imageView is set by the time the load
        // starts.
        loadImage();
        final Context context = getActivity();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean showOriginal = preferences.getBoolean(context.getString(R.string.pref_key_show_origin), false);
        // The isInstance check lets a host that does not implement OnClickListener still show the
        // fragment, with no click handling.
        if(!showOriginal && View.OnClickListener.class.isInstance(getActivity())) {
            imageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("extra_image_data") : null;
        position = getArguments() != null ? getArguments().getInt("extra_image_position") : 0;
    }

    public final void loadImage() {
        // The progress container is hidden before any load starts, even if the fragment turns out
        // to be detached.
        if(progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
        // Without an activity there is no application context to build the request from.
        if(getActivity() == null) {
            return;
        }
        // mode 3 loads the image as an animated drawable, any other mode as a bitmap
        if(loadMode == 3) {
            p0.h_2 requestManager = p0.a_2.e(getActivity().getApplicationContext());
            p0.g_2 request = new p0.g_2(requestManager.a, requestManager, g1.d_2.class, requestManager.b).a(p0.h_2.m);
            request.x = imageUrl;
            request.z = true;
            p0.g_2 cachedRequest = (p0.g_2) request.e(v0.m_2.c);
            // The listener gets 0 in this branch and 1 in the bitmap branch, the only difference
            // between the two callbacks.
            ImageLoadListener listener = new ImageDetailCallback(this, 0);
            cachedRequest.y = null;
            cachedRequest.y = new ArrayList<>();
            cachedRequest.y.add(listener);
            p0.g_2 scaledRequest = (p0.g_2) cachedRequest.l(c1.k_2.b, new c1.r_2(), true);
            scaledRequest.w = e1.a_2.b();
            scaledRequest.x(imageView);
            // Returning here keeps the bitmap branch below from loading the same URL a second
            // time.
            return;
        }
        p0.h_2 requestManager = p0.a_2.e(getActivity().getApplicationContext());
        p0.g_2 request = new p0.g_2(requestManager.a, requestManager, Bitmap.class, requestManager.b).a(p0.h_2.l);
        request.x = imageUrl;
        request.z = true;
        ImageLoadListener listener = new ImageDetailCallback(this, 1);
        request.y = null;
        request.y = new ArrayList<>();
        request.y.add(listener);
        ((p0.g_2) request.l(c1.k_2.b, new c1.r_2(), true)).x(imageView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The position becomes the view's id, e.g. position 5 gives id 5.
        imageView.setId(position);
        // ImageView applies these 1280-pixel limits only when adjustViewBounds is on for the view.
        imageView.setMaxHeight(1280);
        imageView.setMaxWidth(1280);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        progressContainer = (RelativeLayout) v.findViewById(R.id.progress_layout);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the held request and drops the image and view references once the fragment is
        // destroyed.
        if(request != null) {
            request.clear();
            request = null;
        }
        if(imageView != null) {
            imageView.setImageDrawable(null);
            imageView = null;
        }
    }
}
