/*
 * Handles messages posted to the web view screen. Mode 0 shows each message's object as text in
 * the download text view, and every other mode only passes the message to the base Handler.
 */
package com.ralrofen.beautyleg;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public final class WebviewMessageHandler extends Handler {
    public final int mode;
    public final WebviewActivity activity;

    public WebviewMessageHandler(WebviewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                TextView textView = (TextView) this.activity.findViewById(R.id.download_textview);
                if (textView != null) {
                    // message.obj must be non-null here, or toString throws. A missing text view
                    // skips the update but still calls the base handler.
                    textView.setText(message.obj.toString());
                }
                super.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
