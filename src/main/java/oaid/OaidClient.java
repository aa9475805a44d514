/*
 * Holds process-wide state for asynchronous identifier lookups, and through the instance field
 * vendor it switches the behavior of many unrelated callback methods. getInstance creates the
 * singleton. It then starts a worker HandlerThread with its handler and the database object, and
 * probes a system property. queryIdentifier posts a request to that worker, blocks on lock for up
 * to two seconds, and then reads the answer from the shared cachedId slot. getIdentifier instead
 * reads a device identifier synchronously from a bound service or a content provider chosen by
 * vendor. The remaining methods cover update dialogs, image loading, canvas drawing and GIF
 * writing.
 */
package oaid;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.alipay.ActivityThreadHelper;
import app.album.RetrieverSource;
import app.animation.Painter;
import app.animation.PanelController;
import app.comment.CommentClapTask;
import app.download.DialogCancelListener;
import app.download.DownloadController;
import app.encode.ResourceEncoder;
import app.gif.GifDrawable;
import app.gif.GifWriter;
import app.provider.ProviderCache;
import app.provider.ProviderResult;
import app.provider.UpdateInfoHolder;
import app.resource.CommentSubmitListener;
import app.result.ResultCounter;
import app.samsung.DeviceIdServiceProxy;
import app.samsung.IDeviceIdService;
import app.samsung.SamsungIdHelper;
import app.service.ServiceBinderConnection;
import app.supplier.IdSupplier;
import app.ui.ContextFactory;
import app.ui.HttpSchemeLoader;
import app.ui.StringUriLoader;
import app.update.DialogValues;
import app.update.EmptySerializable;
import com.ralrofen.beautyleg.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vector.update_app.UpdateDialogFragment;
import engine.Resource;
import imageloader.ImageLoaderInstance;
import lifecycle.DownloadRequestListener;
import load.Options;
import modelloader.GlideUrl;
import modelloader.ModelLoader;
import modelloader.ModelLoaderFactory;
import modelloader.ModelLoaderRegistry;
import pool.BitmapPool;
import ui.image.BitmapFetcher;
import ui.image.MainHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class OaidClient
		implements
			ModelLoaderFactory,
			BitmapFetcher,
			CommentSubmitListener,
			IdSupplier,
			CommentClapTask,
			PanelController,
			PullToRefreshBase.OnLastItemVisibleListener,
			Painter,
			ResultCounter,
			RetrieverSource,
			DialogCancelListener,
			DownloadController,
			ResourceEncoder {
    /**
     * Receives the type-0 result that queryIdentifier copies from cachedId; it stays unchanged
     * when a query times out.
     */
    public static String oaid;
    /**
     * Holds the application context, so an activity passed to getInstance is not kept alive by
     * this static field.
     */
    public static Context appContext;
    /**
     * Doubles as the one-time-setup flag in getInstance: once it is non-null, the worker thread
     * and handler are taken as already built. It is volatile so that the unlocked check sees a
     * write made under the lock.
     */
    public static volatile ContextFactory database;
    public static HandlerThread workThread = null;
    /**
     * Handler bound to workThread's looper; queryIdentifier posts to it and throws
     * NullPointerException if getInstance has not run yet.
     */
    public static MainHandler workHandler = null;
    public static volatile OaidClient instance = null;
    /**
     * Shared result slot that queryIdentifier reads and clears after its wait.
     */
    public static String cachedId = null;
    public static IdentifierObserver observer = null;
    /**
     * Monitor for queryIdentifier. It is held while the request is posted and released during the
     * timed wait.
     */
    public static final Object lock = new Object();
    /**
     * True only when the system property read by detectSupport equals "1".
     */
    public static boolean identifierSupported = false;

    /**
     * Selects the branch taken in getIdentifier, draw, build, setRetrieverSource and the other
     * switches. It is fixed at construction, and getInstance always passes 0.
     */
    public final int vendor;

    public OaidClient(int vendor) {
        this.vendor = vendor;
    }

    /**
     * Returns the shared client and runs the worker setup on the first call that finds database
     * null. The context is used only while the singleton or that setup is still missing.
     */
    public static OaidClient getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (OaidClient.class) {
                appContext = paramContext.getApplicationContext();
                instance = new OaidClient(0);
            }
        }

        if (database == null) {
            synchronized (OaidClient.class) {
                // Re-checks under the lock, so a thread that arrives after another finished setup
                // returns instead of starting a second worker thread.
                if (database != null) {
                    return instance;
                }
                appContext = paramContext.getApplicationContext();
                workThread = new HandlerThread("SqlWorkThread");
                // The thread must be started before getLooper, which waits for a started
                // HandlerThread to prepare its looper.
                workThread.start();
                workHandler = new MainHandler(workThread.getLooper(), 5);
                database = new ContextFactory(appContext, 4);
                // Runs last, so identifierSupported is already set when this first setup call
                // returns the instance.
                detectSupport();
            }
        }

        return instance;
    }

    /**
     * Posts a message with what 11 and the type to the worker, then blocks the caller for up to
     * two seconds; getInstance must have run first. Afterwards cachedId is handled by type: type 0
     * is copied into oaid, types 1 and 2 are only checked and cleared, type 4 is cleared, and any
     * other type leaves it as is.
     */
    public static void queryIdentifier(int type) {
        synchronized (lock) {
            Message message = workHandler.obtainMessage();
            message.what = 11;
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);

            // Types 1 and 2 carry an "appid" key whose value is null.
            if (type == 1 || type == 2) {
                bundle.putString("appid", null);
            }

            message.setData(bundle);
            workHandler.sendMessage(message);
            long uptimeMillis = SystemClock.uptimeMillis();

            // Wait up to two seconds for the worker thread to deliver the result
            try {
                // wait releases lock while waiting, so another thread can take it during those two
                // seconds. It returns on notify, interruption, timeout or spuriously.
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Elapsed time decides success, not whether a notify happened. A wait that returns
            // after 800 ms counts as an answer, while one that returns at 2000 ms or later only
            // logs and leaves cachedId and oaid unchanged.
            if (SystemClock.uptimeMillis() - uptimeMillis < 2000L) {
                switch (type) {
                    case 0 :
                        // A null cachedId here sets oaid to null.
                        oaid = cachedId;
                        cachedId = null;
                        break;
                    case 1 :
                        if (cachedId != null) {
                            cachedId = null;
                        } else {
                            Log.e("VMS_IDLG_SDK_Client", "get vaid failed");
                        }
                        break;
                    case 2 :
                        if (cachedId != null) {
                            cachedId = null;
                        } else {
                            Log.e("VMS_IDLG_SDK_Client", "get aaid failed");
                        }

                        cachedId = null;
                        break;
                    case 4 :
                        cachedId = null;
                        break;
                }
            } else {
                Log.d("VMS_IDLG_SDK_Client", "query timeout");
            }

        }

    }

    /**
     * Reads the hidden SystemProperties.get through reflection with the default "unknown"; any
     * failure in the lookup or the invocation yields "0".
     */
    public static void detectSupport() {
        String supported;
        try {
            Class propertiesClass;
            try {
                propertiesClass = Class.forName("android.os.SystemProperties");
                Method getter = propertiesClass.getMethod("get", String.class, String.class);
                supported = (String) getter.invoke(propertiesClass, "persist.sys.identifierid.supported", "unknown");
            } catch (Exception e) {
                e.printStackTrace();
                supported = "0";
            }
        } catch (Throwable e) {
            supported = "0";
        }

        // Only the exact string "1" enables support; "unknown", "0" or any other value leaves it
        // false.
        identifierSupported = "1".equals(supported);
    }

    /**
     * Shows the dialog only when downloadPath is non-empty, dialogValues is present and the
     * activity is not finishing. Otherwise it returns, logging only when the path is empty. The
     * holder's fields must hold a MainActivity, a String, DialogValues and EmptySerializable, or
     * the casts throw ClassCastException.
     */
    public static void showUpdateDialog(UpdateInfoHolder info) {
        MainActivity activity = (MainActivity) info.activity;
        String downloadPath = (String) info.downloadPath;
        if (TextUtils.isEmpty(downloadPath)) {
            Log.e("c", "下载路径错误:" + downloadPath);
            return;
        }

        DialogValues dialogValues = (DialogValues) info.dialogValues;
        if (dialogValues != null && activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            if (dialogValues != null) {
                // Path and extra are written into dialogValues before it is serialized, so the
                // fragment receives them in its arguments under "update_dialog_values".
                dialogValues.downloadPath = downloadPath;
                dialogValues.extra = (EmptySerializable) info.extra;
            }

            bundle.putSerializable("update_dialog_values", dialogValues);
            UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Never returns null. Missing keys become "" for the strings and false for constraint.
     * Malformed JSON leaves every field as the DialogValues constructor set it, and the exception
     * is only printed.
     */
    public static DialogValues parseUpdateInfo(String json) {
        DialogValues dialogValues = new DialogValues();

        try {
            JSONObject jsonObject = new JSONObject(json);
            dialogValues.update = jsonObject.optString("update");
            dialogValues.newVersion = jsonObject.optString("new_version");
            dialogValues.apkFileUrl = jsonObject.optString("apk_file_url");
            dialogValues.targetSize = jsonObject.optString("target_size");
            dialogValues.updateLog = jsonObject.optString("update_log");
            dialogValues.constraint = jsonObject.optBoolean("constraint");
            dialogValues.newMd5 = jsonObject.optString("new_md5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialogValues;
    }

    /**
     * Reads a device identifier synchronously by vendor: 26 over a bound service, 27 from a cached
     * content provider, 28 from a provider row, and any other value, 0 included, from another
     * bound service. Exceptions in the binder steps and in the vendor-27 query are swallowed and
     * leave the result null, as does a failed bind.
     */
    @Override
    public String getIdentifier(Context context) {
        String result = null;
        int currentVendor = vendor;
        Cursor cursor = null;
        switch (currentVendor) {
            case 26 :// Huawei open device identifier service
                ServiceBinderConnection connection = new ServiceBinderConnection(0);
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                // Flag 1 is BIND_AUTO_CREATE; if binding fails, result stays null and no unbind is
                // attempted.
                if (context.bindService(intent, connection, 1)) {
                    try {
                        IBinder binder = connection.getBinder();

                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // The interface token must match the remote descriptor, and
                            // readException rethrows any remote exception before the string is
                            // read. Either failure lands in the empty catch with result still
                            // null.
                            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            binder.transact(1, data, reply, 0);
                            reply.readException();
                            result = reply.readString();
                        } finally {
                            // Recycling in finally returns both parcels to the pool even when
                            // transact throws.
                            reply.recycle();
                            data.recycle();
                        }

                    } catch (Exception e) {
                    } finally {
                        // Unbinding in finally releases the connection on both success and
                        // failure.
                        context.unbindService(connection);
                    }
                }

                return result;
            case 27 :// Meizu Flyme open id provider
                if (context != null) {
                    Context appContext = null;
                    try {
                        // The reflective ActivityThread.currentApplication method is cached in a
                        // static field, so the lookup runs once per process.
                        if (ActivityThreadHelper.currentApplicationMethod == null) {
                            ActivityThreadHelper.currentApplicationMethod = Class.forName("android.app.ActivityThread")
                                    .getMethod("currentApplication");
                            ActivityThreadHelper.currentApplicationMethod.setAccessible(true);
                        }
                        appContext = (Context) ActivityThreadHelper.currentApplicationMethod.invoke(null);
                    } catch (Exception e) {
                        Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
                    }

                    result = null;
                    if (appContext != null) {
                        UpdateInfoHolder instance = UpdateInfoHolder.getInstance();
                        boolean isSupported = instance.isSupported(appContext, false);

                        if (isSupported) {
                            String str = null;
                            UpdateInfoHolder instance1 = UpdateInfoHolder.getInstance();
                            Context applicationContext = context.getApplicationContext();
                            ProviderCache providerCache = (ProviderCache) instance1.extra;

                            long expiry = providerCache.expiry;
                            long currentTimeMillis = System.currentTimeMillis();

                            // The cached value is reused while its expiry lies in the future. For
                            // example, an expiry 1000 ms after now returns providerCache.value
                            // without touching the provider.
                            if (expiry > currentTimeMillis) {
                                result = providerCache.value;
                            } else if (instance1.isSupported(applicationContext, true)) {
                                Uri parse = Uri.parse("content://com.meizu.flyme.openidsdk/");
                                try {
                                    // The cache key is the only selection argument; the parsed
                                    // value and expiry then overwrite the cache.
                                    cursor = applicationContext.getContentResolver().query(parse, null, null,
                                            new String[]{providerCache.key}, null);
                                    if (cursor != null) {
                                        ProviderResult parseCursor = UpdateInfoHolder.parseCursor(cursor);
                                        str = parseCursor.value;
                                        providerCache.value = str;
                                        providerCache.expiry = parseCursor.expiry;
                                        result = str;
                                        // A code other than 1000 resets the helper's state, but
                                        // the value just read is still returned.
                                        if (parseCursor.code != 1000) {
                                            instance1.reset(applicationContext);
                                            if (!instance1.isSupported(applicationContext, false)) {
                                                boolean isSupport = instance1.isSupported(applicationContext, true);
                                                StringBuilder builder = new StringBuilder(
                                                        "not support, forceQuery isSupported: ");
                                                builder.append(isSupport);
                                                builder.toString();
                                            }
                                        }
                                    } else {
                                        result = str;
                                        if (instance1.isSupported(applicationContext, false)) {
                                            boolean isSupport = instance1.isSupported(applicationContext, true);
                                            StringBuilder builder = new StringBuilder("forceQuery isSupported : ");
                                            builder.append(isSupport);
                                            builder.toString();
                                        }
                                    }
                                    // The cursor is closed on the normal path, on an Exception
                                    // (returning whatever str holds), and on an Error before it is
                                    // rethrown.
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (Exception e) {
                                    result = str;
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                } catch (Error e) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    throw e;
                                }
                            }
                        }
                    }
                }

                return result;
            case 28 :// Nubia device id provider
                if (context != null) {
                    result = null;
                    Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        // Only the first row is read, and the value comes from column
                        // "device_ids_grndid".
                        if (cursor.moveToNext()) {
                            result = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
                        }
                        cursor.close();
                    }
                }
                return result;
            default :
                // Samsung device id service
                final String packageName = "com.samsung.android.deviceidservice";
                ServiceBinderConnection samsungConnection = new ServiceBinderConnection(1);
                // Binds by explicit component name rather than by action, with the same
                // BIND_AUTO_CREATE flag.
                if (context.bindService(
                        new Intent()
                                .setClassName(packageName, packageName + ".DeviceIdService"),
                        samsungConnection, 1)) {
                    try {
                        IBinder iBinder = samsungConnection.getBinder();
                        int stubFlag = SamsungIdHelper.flag;
                        IDeviceIdService service;
                        if (iBinder == null) {
                            service = null;
                        } else {
                            // An in-process binder yields its local interface; otherwise a proxy
                            // wraps the remote binder.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                            if (queryLocalInterface != null && queryLocalInterface instanceof IDeviceIdService) {
                                service = (IDeviceIdService) queryLocalInterface;
                            } else {
                                service = new DeviceIdServiceProxy(iBinder);
                            }
                        }

                        // Any exception here leaves result null; once bound, the finally block
                        // unbinds in every case.
                        result = ((DeviceIdServiceProxy) service).getOaid();
                    } catch (Exception e) {
                    } finally {
                        context.unbindService(samsungConnection);
                    }
                }
                return result;
        }

    }

    @Override
    public void start2(DownloadRequestListener listener) {
        // Only forwards to onStart; the matching stop does nothing.
        listener.onStart();
    }

    /**
     * Both branches cast to String, so a non-String value throws ClassCastException whatever the
     * vendor.
     */
    @Override
    public String toStringValue(Object value) {
        String result;
        switch (vendor) {
            case 16 :
                result = (String) value;
                break;
            default :
                result = (String) value;
                break;
        }
        return result;
    }

    /**
     * Always 1, regardless of options.
     */
    @Override
    public int getResultCount(Options options) {
        return 1;
    }

    @Override
    public void encodeBitmap(Bitmap bitmap, BitmapPool pool) {

    }

    /**
     * Vendor 13 grows from 0.75 to 1.0 as progress goes from 0 to 1. Other vendors shrink from 1.0
     * to 0.75 about the vertical center of the left edge.
     */
    @Override
    public void draw(Canvas canvas, float progress) {
        switch (vendor) {
            case 13 :
                // For example, progress 0.5 gives a scale of 0.875. Pivot x is minus half the
                // width, computed with integer division before the float cast.
                float scale = (float) (0.75D + progress * 0.25D);
                canvas.scale(scale, scale, (float) (-canvas.getWidth() / 2),
                        (float) (canvas.getHeight() / 2));
                // Alpha is clamped to [0.1, 0.9]. Progress 0 gives 1.0, which is lowered to 0.9;
                // progress 0.95 gives 0.05, which is raised to 0.1.
                float alpha = 1.0F - progress;
                if (alpha < 0.1D) {
                    alpha = 0.1F;
                }

                float clampedAlpha;
                if (alpha > 0.9D) {
                    clampedAlpha = 0.9F;
                } else {
                    clampedAlpha = alpha;
                }
                Integer.toHexString((int) (255.0F * clampedAlpha));
                break;
            default :
                // For example, progress 0.4 gives 0.9; getHeight()/2 is also integer division.
                float shrinkScale = (float) (1.0D - progress * 0.25D);
                canvas.scale(shrinkScale, shrinkScale, 0.0F, canvas.getHeight() / 2);
                break;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onLastItemVisible() {
    }

    /**
     * Both branches load through the same shared image loader, so vendor does not change the
     * result.
     */
    @Override
    public Bitmap fetch(String data) {
        Bitmap bitmap;
        switch (vendor) {
            case 3 :
                bitmap = ImageLoaderInstance.getInstance().loadBitmap(data);
                break;
            default :
                bitmap = ImageLoaderInstance.getInstance().loadBitmap(data);
                break;
        }
        return bitmap;
    }

    /**
     * Both branches build a GlideUrl-to-InputStream loader from the registry. Vendor 1 wraps it in
     * HttpSchemeLoader; any other value wraps it in StringUriLoader with argument 0.
     */
    @Override
    public ModelLoader build(ModelLoaderRegistry multiModelLoaderRegistry) {
        ModelLoader modelLoader;
        switch (vendor) {
            case 1 :
                modelLoader = new HttpSchemeLoader(
                        multiModelLoaderRegistry.build(GlideUrl.class, InputStream.class)
                );
                break;
            default :
                ModelLoader build = multiModelLoaderRegistry.build(GlideUrl.class, InputStream.class);

                modelLoader = new StringUriLoader(build, 0);
                break;
        }

        return modelLoader;
    }

    @Override
    public void stop(DownloadRequestListener listener) {

    }

    /**
     * Vendor 5 expects an AssetFileDescriptor and passes its offset and length, so only that
     * region is read. Other vendors expect a ParcelFileDescriptor and use the whole file; a
     * mismatched source throws ClassCastException.
     */
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object source) {
        switch (vendor) {
            case 5 :
                AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) source;
                retriever.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                break;
            default :
                retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                break;
        }
    }

    /**
     * Writes the drawable's raw GIF bytes to the file and returns false only on IOException.
     */
    @Override
    public boolean writeGif(Object resource, File to, Options options) {
        GifDrawable drawable = (GifDrawable) ((Resource) resource).get();
        boolean success;
        try {
            // A read-only duplicate gives the writer its own position and limit, so writing leaves
            // the shared buffer's position unchanged.
            ByteBuffer data = drawable.state.frameState.gifState.data.asReadOnlyBuffer();
            GifWriter.write(data, to);
            success = true;
        } catch (IOException e) {
            // The warning is logged only when the "GifEncoder" tag is loggable at WARN; the result
            // is false either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            success = false;
        }
        return success;
    }
}
