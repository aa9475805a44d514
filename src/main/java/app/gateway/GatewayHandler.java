/*
 * A multi-role class whose two untyped slots, target and client, hold different objects depending
 * on which constructor built it, and each method casts them back to the types it expects. With
 * state 8 it is a grouped linked map: target is a sentinel of a circular doubly linked list of
 * LinkedEntry groups and client maps each PoolKey to its group, so putEntry, takeEntryValue,
 * evictLeastRecent and toString must share one instance. The default state gives putClassList a
 * synchronized ArrayMap. Other instances build gateway requests, encode bitmaps, dispatch HTTP
 * responses or drive the gesture-lock screen. Calling a method on an instance built for another
 * role fails with a ClassCastException.
 */
package app.gateway;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import bitmap.BitmapEncoder;
import bitmap.BitmapWriter;

import call.GatewayRequest;

import callback.BaseCallback;
import callback.RequestCallback;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.ralrofen.beautyleg.MainActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.TaskRunnable;
import com.ralrofen.beautyleg.gesturelock.GestureVerifyActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import engine.Resource;


import httpclient.AppState;

import ui.image.ImageTask;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import key.ClassTripleKey;

import load.Options;
import load.ResourceEncoder;


import pool.BitmapPool;
import pool.LinkedEntry;
import pool.PoolKey;

import app.ui.TaggedWrapper;

import v3.b0_2;

public final class GatewayHandler
implements ResourceEncoder, RequestCallback {

	/**
	 * Set by each constructor; only toString reads it, and the value 8 marks the grouped-map
	 * layout.
	 */
	public int state;
	public Object target;
    public Object client;

    public static GatewayHandler instance;

    public static DataReportResult reportResult;
    
    /**
     * Merges the client parameter map into an insertion-ordered map, appends each pair as a query
     * parameter to the endpoint in target, and wraps both in a GatewayRequest.
     */
    public GatewayRequest buildRequest() {
        String endpoint;
        Object config = AppState.get().config;
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();

        HashMap<String, String> extraParams = (HashMap<String, String>) this.client;
        if (extraParams != null) {
            paramsMap.putAll(extraParams);
        }

        endpoint = (String) this.target;
        // A null endpoint or an empty map leaves the endpoint unchanged, so no bare "?" is added.
        if (endpoint != null && !paramsMap.isEmpty()) {
            Uri.Builder ub = Uri.parse(endpoint).buildUpon();
            for (String keyId : paramsMap.keySet()) {
                ub.appendQueryParameter(keyId, paramsMap.get(keyId));
            }
            endpoint = ub.build().toString();
        }
        // The built URL is written back into target, so a second call appends the same parameters
        // again: endpoint e with {a=1} becomes e?a=1, then e?a=1&a=1.
        target = endpoint;

        TaggedWrapper wrapper = new TaggedWrapper(endpoint, paramsMap);
        GatewayRequest request = new GatewayRequest(wrapper);
        return request;
    }
    
    @Override
    public int getEncodeType(Options options) {
        return 2;
    }
    
    @Override
    public boolean encode(Object data, File file,
            Options options) {
	
	    // Expects a Resource wrapping a BitmapDrawable; the bitmap is paired with the BitmapPool
	    // in target and the BitmapEncoder in client does the writing.
	    Resource resource = (Resource) data;
	    Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
	    BitmapWriter bw = new BitmapWriter(bitmap, (BitmapPool) this.target);
	    return ((BitmapEncoder) this.client).encode(bw, file, options);
    
    }
	
    /**
     * Finds or creates the group for the key, moves it to the front of the list just after the
     * sentinel, and pops its last value, returning null when the group is empty.
     */
    public Object takeEntryValue(PoolKey key) {
        Object value = null;
        HashMap map = (HashMap) this.client;
        LinkedEntry entry = (LinkedEntry) map.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            map.put(key, entry);
        } else {
            // The map already holds an equal key, so the caller's key is passed to offer() instead
            // of being stored.
            key.offer();
        }
        // Unlink from the current position before relinking after the sentinel; front placement
        // keeps recently taken groups farthest from eviction.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        LinkedEntry header = (LinkedEntry) this.target;
        entry.prev = header;
        entry.next = header.next;
        entry.prev.next = entry;
        entry.next.prev = entry;
        ArrayList list = entry.values;
        int size;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            value = list.remove(size - 1);
        }
        return value;
    }
    
    /**
     * Walks backward from the tail (sentinel.prev) and returns the last value of the first group
     * that still has one; emptied groups met on the way are removed for good.
     */
    public Object evictLeastRecent() {
        LinkedEntry head = (LinkedEntry) this.target;
        LinkedEntry oldest = head.prev;
        while (true) {
            Object entryKey = oldest.key;
            // Reaching the sentinel again means no group holds a value, so the pool is empty and
            // null is returned.
            if (oldest.equals(head)) {
                return null;
            }
            ArrayList values = oldest.values;
            int itemSize;
            if (values != null) {
                itemSize = values.size();
            } else {
                itemSize = 0;
            }
            Object obj = null;
            if (itemSize > 0) {
                obj = oldest.values.remove(itemSize - 1);
            }
            if (obj != null) {
                return obj;
            }
            // Unlink the emptied entry and release its key
            oldest.prev.next = oldest.next;
            oldest.next.prev = oldest.prev;
            ((HashMap) this.client).remove(entryKey);
            ((PoolKey) entryKey).offer();
            // The unlinked entry still points to its former predecessor, so the walk continues
            // toward the front.
            oldest = oldest.prev;
        }
    }


    /**
     * A new group is linked at the tail, just before the sentinel, so groups never taken from are
     * the first ones evictLeastRecent reaches; an existing group keeps its place.
     */
    public void putEntry(PoolKey key, Object object) {
        HashMap map = (HashMap) this.client;
        LinkedEntry entry = (LinkedEntry) map.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            LinkedEntry header = (LinkedEntry) this.target;
            entry.prev = header.prev;
            entry.next = header;
            header.prev = entry;
            entry.prev.next = entry;
            map.put(key, entry);
        } else {
            key.offer();
        }
        
        // The value list is created lazily on the first put; the readers treat a null list as size
        // 0.
        if(entry.values == null){
            entry.values = new ArrayList<Object>();
        }
        
        entry.values.add(object);
        
    }

    /**
     * Locks the ArrayMap itself, so concurrent callers on the same default-state instance are
     * serialized; ArrayMap.put replaces the list of an equal key.
     */
    public void putClassList(Class firstClass, Class secondClass, Class thirdClass, List classes) {
        synchronized ((ArrayMap) this.client) {
            ((ArrayMap) this.client).put(new ClassTripleKey(firstClass, secondClass, thirdClass), classes);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb;
        // Only state 8 has a custom format, listing groups from most to least recently taken; for
        // example, groups k1 with 2 values and k2 with none print "GroupedLinkedMap( {k1:2},
        // {k2:0} )".
        switch (state) {
            case 8: {
                sb = new StringBuilder();
                sb.append("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.target;
                LinkedEntry oldest = head.next;
                boolean hasKeys = false;
                while (!oldest.equals(head)) {
                    sb.append('{');
                    sb.append(oldest.key);
                    sb.append(':');
                    ArrayList values = oldest.values;
                    int valueCount;
                    if (values != null) {
                        valueCount = values.size();
                    } else {
                        valueCount = 0;
                    }
                    sb.append(valueCount);
                    sb.append("}, ");
                    oldest = oldest.next;
                    hasKeys = true;
                }
                if (hasKeys) {
                    // Drops the trailing ", " after the last group; an empty map prints
                    // "GroupedLinkedMap(  )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            }
        }
        return super.toString();
    }
    
    /**
     * Builds RPC proxies for the given gateway from one h_2 factory: target holds the
     * BugTrackMessageService and client holds the DataReportService.
     */
    public GatewayHandler(Context context, String gateway) {
        this.state = 0;
        this.target = null;
        this.client = null;
        aa params = new aa();
        params.a(gateway);
        h_2 factory = new h_2(context);
        this.target = (BugTrackMessageService) factory.a(BugTrackMessageService.class, params);
        this.client = (DataReportService) factory.a(DataReportService.class, params);
    }

    public GatewayHandler(int paramInt) {
        this.state = paramInt;
        switch (paramInt) {
            case 8:
                this.target = new LinkedEntry(null);
                this.client = new HashMap<Object, Object>();
                break;
            // State 6 leaves both slots null, so any slot-reading method would fail on such an
            // instance.
            case 6:
                this.state = 6;
                break;
            default:
                this.target = new AtomicReference<>();
                this.client = new ArrayMap<Object, Object>();
                break;
        }
    }

    public GatewayHandler(Object paramObject1, Object paramObject2,
            int paramInt) {
        this.state = paramInt;
        this.target = paramObject1;
        this.client = paramObject2;
    }

    /**
     * Takes the same arguments as the three-argument constructor but stores them in swapped slots;
     * the boolean only selects this overload.
     */
    public GatewayHandler(Object paramObject1, Object paramObject2,
            int paramInt, boolean paramBoolean) {
        this.state = paramInt;
        this.client = paramObject1;
        this.target = paramObject2;
    }
	
    /**
     * Runs on the HTTP client's callback; parsing happens here, and the result or error is posted
     * to the AppState executor for delivery.
     */
    public void onResponse(Call httpCall, Response response) {
		AppState appState = (AppState) this.client;
		int code = response.code();
		ResponseBody body = response.body();
		BaseCallback parser = (BaseCallback) this.target;
		try {
            Object value = null;
            // Only 2xx codes are parsed; any other code becomes an IOException carrying the code.
            if (code >= 200 && code < 300) {

                value = parser.parseNetworkResponse(new b0_2(response));

                appState.threadPool.getExecutor().execute(new TaskRunnable(parser, value, 6, false));

			}else{
				appState.threadPool.getExecutor().execute(new ImageTask(parser, httpCall,
						new b0_2(response), new IOException("request failed , reponse's code is : " + code)));
			}
		} catch (Exception e) {
			appState.threadPool.getExecutor().execute(new ImageTask(parser, httpCall, new b0_2(response),
					e));
		} finally {
			// The body is closed once the tasks are queued, which may be before they run, so the
			// parser must read everything inside parseNetworkResponse.
			if (body != null) {
				body.close();
			}
		}
	}
	
	@Override
	public void onWarning(String string) {
	    /* empty implementation */
	}
	
    /**
     * Clears the pattern at once, finishes the verify screen, then acts on the request string in
     * target.
     */
    @Override
    public void handleGestureAction(){
        GestureVerifyActivity verifyActivity = ((GestureVerifyActivity) this.client);

        GestureVerifyActivity self = verifyActivity.context;
        GestureVerifyActivity persistenceHelper = verifyActivity;

        persistenceHelper.shaker.clearDrawState(0L);
        persistenceHelper.finish();

        String result  = (String) this.target;

    if("editGesture".equals(result)){
        // nothing more to do after editing
    }else if("cancelGesture".equals(result)){
        // Cancelling stores null under the gesture-password preference key, which turns the lock
        // off, and tells the user.
        SharedPrefs
                .putPreferenceString(self, persistenceHelper.getString(R.string
                        .pref_key_gesture_password), null);
        Toast.makeText(self, "已取消手势密码功能", Toast.LENGTH_LONG).show();
    }else if("checkGesture4start".equals(result)){

        // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one on top of
        // it.
        Intent intent = new Intent();
        intent.setClass(self, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        persistenceHelper.startActivity(intent);
        persistenceHelper.finish();

    }else if("checkGesture4other".equals(result)){
        persistenceHelper.finish();
    }
    }
	
	@Override
	public void showPasswordError() {
        GestureVerifyActivity persistenceHelper = (GestureVerifyActivity) this.client;
        // 抖动效果持续的时间
        persistenceHelper.shaker.clearDrawState(1300L);

        // 显示提示文字-红色
        persistenceHelper.errorView.setVisibility(View.VISIBLE);
        // The message is rendered through Html.fromHtml so the font tag colors it red.
        persistenceHelper.errorView.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));

        // 显示动画效果
        Animation anim = AnimationUtils.loadAnimation(persistenceHelper, R.anim.shake);
        persistenceHelper.errorView.startAnimation(anim);
    }
	
}
