/*
 * Sits between the download's network source and its reader: each read passes through and, given a
 * known total, adds to the running count.
 */
package callback;

import java.io.IOException;

import app.animation.ActionRunnable;
import app.update.DownloadCallback;
import httpclient.AppState;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Counts the bytes a download reads and, on the main thread, hands each new whole percent to the
 * download's progress display.
 */
public final class TransferListener extends ForwardingSource {
    public final DownloadCallback request;
    public final long total;
    public long read;

    public TransferListener(DownloadCallback request, Source source, long total) {
        super(source);
        this.request = request;
        this.total = total;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long count = super.read(sink, byteCount);
        // A count of -1 at end of stream, or a total of 0 or less, skips progress, which also
        // keeps the division below from dividing by zero.
        if (count > 0 && this.total > 0) {
            int before = (int) (this.read * 100 / this.total);
            this.read += count;
            int percent = (int) (this.read * 100 / this.total);
            // Example with total 1000: reads of 5 then 7 bytes give 0 then 1 percent, so only the
            // second read posts a task.
            if (percent != before) {
                AppState.get().threadPool.getExecutor().execute(new ActionRunnable(percent, 1, this));
            }
        }
        return count;
    }
}
