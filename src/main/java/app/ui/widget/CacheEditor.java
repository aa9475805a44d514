/*
 * Serves two unrelated uses, chosen by constructor. As a disk-cache editor, ref is the CacheEntry
 * being written and key is a per-value written-flags array, allocated only when the entry is not
 * yet readable. getFile and commit then work against the DiskLruCache in target. As a JavaScript
 * bridge callback, ref weakly holds the adapter and target is the callback id that sendResult
 * passes back with the JSON.
 */
package app.ui.widget;

import android.text.TextUtils;

import cache.CacheEntry;
import cache.DiskLruCache;

import app.text.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class CacheEditor {

    public final Serializable key;
    public final Object target;
    public boolean called = false;

    public CacheEditor(DiskLruCache cache, CacheEntry paramEntry) {
        this.target = cache;
        this.ref = paramEntry;
        // A readable entry gets no flags array; getFile writes the flags only when the entry is
        // not readable, so it never touches this null.
        this.key = paramEntry.readable ? null : new boolean[cache.valueCount];
    }

	public CacheEditor(com.alipay.sdk.m.x.e_2 mallFrameworkAdapter, String result,
            String error) {
	    this.ref = new WeakReference<>(mallFrameworkAdapter);
	    this.key = result;
	    this.target = error;
	}
	
	public final Object ref;
	
	/**
	 * Delivers at most once, and only while the adapter is still reachable; if the adapter is
	 * gone, called stays false.
	 */
	public void sendResult(JSONObject jsonObject) {
		if (called) {
			return;
		}
		final Reference ref = (WeakReference) this.ref;
		final com.alipay.sdk.m.x.e_2 mallFrameworkAdapter = (com.alipay.sdk.m.x.e_2) (ref == null ? null : ref.get());
		if (mallFrameworkAdapter == null) {
			return;
		}
		called = true;
		
		// Single quotes are stripped from the id and the JSON so neither can end the quoted
		// JavaScript arguments early; "cb'1" becomes "cb1".
		final String error = TextUtils.isEmpty((String) target) ? "" : ((String)target).replace("'",
				"");
		final String result = jsonObject.toString();
		mallFrameworkAdapter.b(CommonUtils.concatStrings5("javascript:window.AlipayJSBridge.callBackFromNativeFunc('", error, "','",
				!TextUtils.isEmpty(result) ? result.replace("'", "") : "",
						"');"));
	}
    
    public void commit()
            throws IOException
          {
        DiskLruCache.completeEdit((DiskLruCache) this.target, this, false);
      }

    /**
     * Holds the cache lock so the ownership check and flag update happen together; an editor that
     * no longer owns the entry gets IllegalStateException.
     */
    public File getFile(){
        CacheEntry entry;
        synchronized ((DiskLruCache) target) {
            entry = (CacheEntry) this.ref;
            if (entry.currentEditor != this){
                throw new IllegalStateException();
            }else{
                if(!entry.readable){
                    ((boolean[]) key)[0] = true;
                }

                File file1 = entry.files[0];

                // The cache directory is recreated if it was removed, so the caller can write the
                // returned file.
                if(!((DiskLruCache)target).directory.exists()){
                    ((DiskLruCache)target).directory.mkdirs();
                }
                return file1;
            }
        }
    }
}
