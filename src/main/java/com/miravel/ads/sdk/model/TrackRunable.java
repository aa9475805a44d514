/*
 * Sends a GET to each tracking URL in the list in order and logs whether each answered with a 2xx
 * status. Any exception stops the remaining URLs.
 */
package com.miravel.ads.sdk.model;

import com.miravel.ads.sdk.utils.MVLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

class TrackRunable implements Runnable {
	
	private ArrayList<String> urls = null;
	
	public TrackRunable(ArrayList<String> urls){
		this.urls = urls;
	}
	
	private void trackUrl(){
		int size = urls.size();
		try {
			if (size != 0) {
				String trackurl = urls.get(0);
				URL url = new URL(trackurl);
				HttpURLConnection huc = (HttpURLConnection) url.openConnection();
				try {
					huc.setConnectTimeout(2000);
					huc.setUseCaches(false);
					huc.setRequestMethod("GET");
					huc.setDoInput(true);
					int code = huc.getResponseCode();
					// A non-2xx response is only logged, and the URL is still removed below.
					if (code >= 300 || code < 200) {
						MVLog.d("监测上报:失败");
					} else {
						MVLog.d("监测上报:成功:"+url);
					}
				} finally {
					huc.disconnect();
				}
				// Consumes the shared list from the front and recurses, so the list empties as
				// requests are sent.
				urls.remove(0);
				if (urls.size() != 0) {
					trackUrl();
				}
			}
		}catch(Exception ex){
			MVLog.e("监测上报:错误 Error Code="+ex.getMessage());
		}
	}

	@Override
	public void run() {
		trackUrl();
	}

}
