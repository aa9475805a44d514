package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A connection whose binder the binding thread waits for (kind 0 Huawei, 1 Samsung id service).
 */
public final class ServiceBinderConnection implements ServiceConnection {
    public final int kind;
    public final LinkedBlockingQueue binders = new LinkedBlockingQueue(1);

    public ServiceBinderConnection(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * Waits up to 10 s for the service to connect; must not run on the main thread, which delivers
     * the connection.
     */
    public final IBinder getBinder() throws InterruptedException {
        return (IBinder) this.binders.poll(10, TimeUnit.SECONDS);
    }
}
