/*
 * Reacts to the outcome of an image load for an ImageDetailFragment. On success it hides the
 * progress bar and its container, then posts follow-up work to the image view. On failure it hides
 * the bar, shows the container and makes it clickable through a ClickHandler built with this
 * callback. Both modes behave the same on success and differ only in the ClickHandler code used on
 * failure: 9 for mode 0 and 10 otherwise.
 */
package com.ralrofen.beautyleg;

import android.view.View;

import app.dialog.ClickHandler;
import imageload.ImageLoadListener;
import loader.LoadException;

public final class ImageDetailCallback implements ImageLoadListener {
    public final int mode;
    public final ImageDetailFragment fragment;

    public ImageDetailCallback(ImageDetailFragment imageDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = imageDetailFragment;
    }

    @Override
    public final void onResourceReady(Object resource) {
        switch (this.mode) {
            case 0: {
                ImageDetailFragment imageDetailFragment = this.fragment;
                View progressBar = imageDetailFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                View view = imageDetailFragment.progressContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // Posting queues the work to run later on the view's UI thread. Without an image
                // view it is skipped.
                View imageView = imageDetailFragment.imageView;
                if (imageView != null) {
                    imageView.post(new com.bulletnoid.android.widget.StaggeredGridView.e_2(14, imageDetailFragment));
                }
                return;
            }
            default: {
                ImageDetailFragment imageDetailFragment = this.fragment;
                View progressBar = imageDetailFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                View view2 = imageDetailFragment.progressContainer;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View imageView = imageDetailFragment.imageView;
                if (imageView != null) {
                    imageView.post(new com.bulletnoid.android.widget.StaggeredGridView.e_2(14, imageDetailFragment));
                }
                return;
            }
        }
    }

    @Override
    public final void onLoadFailed(LoadException error) {
        switch (this.mode) {
            case 0:
                ImageDetailFragment imageDetailFragment = this.fragment;
                // Unlike the success path, the progress bar is used without a null check, so it
                // must exist whenever loading fails.
                imageDetailFragment.progressBar.setVisibility(View.GONE);
                View progressContainer = imageDetailFragment.progressContainer;
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.VISIBLE);
                    // The container becomes clickable only when it exists; the handler gets this
                    // callback, which gives it the fragment.
                    imageDetailFragment.progressContainer.setOnClickListener(new ClickHandler(9, this));
                    return;
                }
                return;
            default:
                ImageDetailFragment imageDetailFragment2 = this.fragment;
                imageDetailFragment2.progressBar.setVisibility(View.GONE);
                View progressContainer2 = imageDetailFragment2.progressContainer;
                if (progressContainer2 != null) {
                    progressContainer2.setVisibility(View.VISIBLE);
                    // Every mode other than 0 uses handler code 10.
                    imageDetailFragment2.progressContainer.setOnClickListener(new ClickHandler(10, this));
                    return;
                }
                return;
        }
    }
}
