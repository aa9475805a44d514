/*
 * Wraps one shared AsyncHttpClient for GET requests. getWithHeaders adds each given header to the
 * client, turns a relative path into a full URL with AdConfig.baseUrl, and sends the request to
 * the response handler.
 */
package com.ralrofen.beautyleg.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import app.text.CommonUtils;
import config.AdConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class HttpUtils {

    /**
     * Shared by every call, so headers added in getWithHeaders stay on the client for later
     * requests as well.
     */
    public static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * headers must not be null. Each key and value is converted with toString, so a null key or
     * value throws.
     */
    public static void getWithHeaders(String path, RequestParams params, HashMap headers, AsyncHttpResponseHandler responseHandler)
    {
        int headerCount = headers.size();
        if (headerCount > 0)
        {
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                String name = entry.getKey().toString();
                String value = entry.getValue().toString();
                client.addHeader(name, value);
            }
        }

        client.get(toAbsoluteUrl(path), params, responseHandler);
    }

    public static String toAbsoluteUrl(String path)
    {
        String s;
        if (!path.startsWith("http://"))
        {
            s = path;
            if (!path.startsWith("https://"))
            {
                s = CommonUtils.concatPair(AdConfig.baseUrl, path);
                return s;
            }
        }

        s = path;
        return s;
    }
}
