/*
 * Creates threads named by CommonUtils.concatIntString from a per-factory counter that starts at 1
 * and a prefix chosen by kind. Kind 0 uses the "LoaderTask#" prefix and any other kind uses
 * "AsyncTask #".
 */
package ui.image;

import app.text.CommonUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // getAndIncrement keeps numbers unique when several threads ask the factory for
                // workers at once.
                return new Thread(runnable, CommonUtils.concatIntString(this.threadCount.getAndIncrement(), "LoaderTask#"));
            default:
                return new Thread(runnable, CommonUtils.concatIntString(this.threadCount.getAndIncrement(), "AsyncTask #"));
        }
    }
}
