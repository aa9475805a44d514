package app.log;

import android.content.Context;

/**
 * Uploads a payment statistic record to the payment service (kind 2 or 3 picks the logger). The
 * payment service is not part of this app, so nothing is uploaded and prepare answers null.
 */
public final class AppLogger {
    public final int kind;

    public AppLogger(int kind) {
        this.kind = kind;
    }

    public final String prepare(Object session, Context context, String record) {
        return null;
    }
}
