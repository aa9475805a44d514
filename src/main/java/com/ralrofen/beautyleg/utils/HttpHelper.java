/*
 * Sends HTTP GET and POST requests through one lazily built, shared pooled client and returns the
 * response as an entity, a stream or trimmed text. Each request kind is layered: an entity method
 * builds the request with fixed browser-like headers plus caller headers, executes it, and yields
 * the entity only on status 200, or null when a failure is caught. The stream methods wrap that
 * entity's content in a GZIPInputStream when the response declares gzip, and the text methods read
 * that stream to a string and close it. The static client field is shared state that request
 * methods set to null on some failures, so getClient rebuilds it on the next call. openUrlStream
 * stands apart and uses HttpURLConnection directly.
 */
package com.ralrofen.beautyleg.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import app.pay.PayStatistics;

/**
 * Declared abstract and holding only static members, so callers use its static methods without
 * creating instances.
 */
public abstract class HttpHelper {

	/**
	 * Shared client built by getClient; null means it is not yet built or was discarded after a
	 * failed request.
	 */
	public static HttpClient client = null;
	/**
	 * Synchronized so concurrent first callers build a single pooled client, and later calls
	 * return the cached one. If setup throws, a plain DefaultHttpClient is returned for that call
	 * only and client stays null, so the next call tries the pooled setup again.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			try {
		        SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();  
		        // Host names on https are checked with the library's browser-compatible verifier
		        // rather than the strict one.
		        sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);  
				// 设置连接管理器的超时
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				// This is only the default charset for content that declares none; the POST bodies
				// below set UTF-8 explicitly.
				HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
				//设置http协议的Expect:100-continue
				HttpProtocolParams.setUseExpectContinue(params, true);
				// timeout: get connections from connection pool
				ConnManagerParams.setTimeout(params, 10000);
				// 设置每个路由最大连接数、、、
				ConnPerRouteBean connPerRoute = new ConnPerRouteBean(500);
				// The per-route limit of 500 is above the total limit of 150, so in practice the
				// total of 150 also caps connections to any single host.
				ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
				ConnManagerParams.setMaxTotalConnections(params, 150);
				// timeout: connect to the server
				HttpConnectionParams.setConnectionTimeout(params, 10000);
				//socket timeout
				HttpConnectionParams.setSoTimeout(params, 10000);
				// Only http on port 80 and https on port 443 are registered; a URL with any other
				// scheme fails at execute and ends in a caller's catch.
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sslFactory, 443));
				// The thread-safe manager lets the one shared client serve concurrent requests
				// from its pool.
				ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry); 
				client = new DefaultHttpClient(connectionManager, params);
			}catch (Exception e) {
				e.printStackTrace();
				return new DefaultHttpClient();
			}
		}
		return client;
	}
	/**
	 * 执行get<br/>
	 * 
	 * @param url	url连接
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回HttpEntity;否则返回null
	 */
	public static HttpEntity fetchGetEntity(String url, Map headers) {
		// Stays null unless the status-200 step is reached, so every caught failure returns null.
		HttpEntity httpEntity=null;
		if (url != null){
			try {
				// HttpGet parses the URL as a java.net.URI, which rejects a raw caret, so carets
				// are percent-encoded first; for example "a^b" becomes "a%5eb".
				url= url.replaceAll("\\^", "%5e");
				// create get
				HttpGet httpGet = new HttpGet(url);
				// Asks the server to close the connection after this response instead of keeping
				// it alive in the pool.
				httpGet.addHeader("Connection", "close");
				// URLs containing that host name get its home page as Referer; every other URL
				// gets the fixed referer below.
				if(url.toLowerCase().contains("baidu.com")){
					httpGet.addHeader("Referer", "http://www.baidu.com/");
				}else{
					httpGet.addHeader("Referer","http://referer.example");
				}
				httpGet.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
				httpGet.addHeader("Accept","*/*");
				// Because gzip is advertised here, getStream checks Content-Encoding and unwraps
				// gzip bodies.
				httpGet.addHeader("Accept-Encoding","gzip");
				httpGet.addHeader("Accept-Language","zh-CN,zh;q=0.8");
				httpGet.addHeader("Accept-Charset","GBK,utf-8;q=0.7,*;q=0.3");
				// Caller headers are added after the defaults with addHeader, so a name already
				// set above is sent twice rather than replaced. Keys and values must be Strings,
				// or the cast throws and the outer catch turns the call into null.
				if(headers!=null && headers.size()>0){
					Set nameSet = headers.keySet();
					Iterator iteratorName =  nameSet.iterator();
					while(iteratorName.hasNext()){
						  String name = (String) iteratorName.next();
						  String value =(String) headers.get(name);
						  httpGet.addHeader(name,value);
					}
				}
				// send request and receive response
				HttpResponse response;
				try{
					// A NullPointerException drops the client and retries once with a freshly
					// built one; if the retry throws, the outer catches handle it. Any other
					// exception also discards the client so the next call rebuilds it, and this
					// call returns null.
					response = getClient().execute(httpGet);
				}catch(NullPointerException e){
					client=null;
					response = getClient().execute(httpGet);
				}catch (Exception e) {
					client=null;
					e.printStackTrace();
					return null;
				}
				// Any status other than 200, for example 404 or 204, aborts the request to release
				// its connection and then throws; the outer catch(Exception) turns that into a
				// null return.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					httpGet.abort();
					throw new RuntimeException("请求失败");
				}
				// The entity's content is still unread and tied to a pooled connection, so the
				// caller must consume or close it to free that connection.
				httpEntity = response.getEntity();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException ste) {
				ste.printStackTrace();
			} catch (ConnectionPoolTimeoutException cpte) {
				cpte.printStackTrace();
			} catch (ConnectTimeoutException cte) {
				cte.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return httpEntity;
	}
	
	/**
	 * 执行post<br/>
	 * 
	 * @param url	url连接
	 * @param postText post文本
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回HttpEntity;否则返回null
	 */
	public static HttpEntity postStringEntity(String url,String postText, Map headers) {
		// Follows the same flow as fetchGetEntity, but sends a UTF-8 text body over a keep-alive
		// connection, with no caret encoding and with one fixed Referer.
		HttpEntity httpEntity = null;
		
		try {
			StringEntity strEntity = new StringEntity(postText,HTTP.UTF_8);
			
			
			HttpPost httpPost = new HttpPost(url);
			
			// Keep-Alive lets the pooled connection be reused once the response entity has been
			// consumed.
			httpPost.addHeader("Connection", "Keep-Alive");
			httpPost.addHeader("Referer", "http://referer.example");
			httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
			httpPost.addHeader("Accept","*/*");
			httpPost.addHeader("Accept-Encoding","gzip");
			httpPost.addHeader("Accept-Language","zh-CN,zh;q=0.8");
			httpPost.addHeader("Accept-Charset","GBK,utf-8;q=0.7,*;q=0.3");
			if(headers!=null  && headers.size()>0){
				Set nameSet = headers.keySet();
				Iterator iteratorName =  nameSet.iterator();
				while(iteratorName.hasNext()){
					  String name = (String) iteratorName.next();
					  String value =(String) headers.get(name);
					  httpPost.addHeader(name,value);
				}
			}
			
			httpPost.setEntity(strEntity);
			// send request and receive response
			HttpResponse response;
			// Only a NullPointerException triggers a rebuild and retry here; other execute
			// failures reach the outer catches without resetting client.
			try{
				response = getClient().execute(httpPost);
			}catch(NullPointerException e){
				client=null;
				response = getClient().execute(httpPost);
			}
			// A non-200 status aborts the request and throws, and the outer catch turns that into
			// a null return, as in fetchGetEntity.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpPost.abort();
				throw new RuntimeException("请求失败");
			}
			httpEntity = response.getEntity();
		}catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException ste) {
			ste.printStackTrace();
		} catch (ConnectionPoolTimeoutException cpte) {
			cpte.printStackTrace();
		} catch (ConnectTimeoutException cte) {
			cte.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpEntity;
	}
	/**
	 * 执行post<br/>
	 * 
	 * @param url	url连接
	 * @param formFields post参数
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回HttpEntity;否则返回null
	 */
	public static HttpEntity postFormEntity(String url,ArrayList formFields, HashMap headers) {
		// Follows the same flow as postStringEntity, but sends a URL-encoded UTF-8 form body and
		// no Referer header.
		HttpEntity httpEntity = null;
		try {
			
			ArrayList<NameValuePair> formParams = new ArrayList<NameValuePair>();
			// Each element of formFields is cast to NameValuePair; any other type throws
			// ClassCastException, which is caught below, so the call returns null.
			int formFieldsLength = formFields.size();
			for(int i=0;i<formFieldsLength;i++){
				NameValuePair formField=(NameValuePair)formFields.get(i);
				formParams.add(formField);
			}
			// For example, the pairs (q, "a b") and (n, "1") are sent as the body q=a+b&n=1.
			UrlEncodedFormEntity  entity = new UrlEncodedFormEntity(formParams,HTTP.UTF_8);
			
			
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Connection", "Keep-Alive");
			httpPost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
			httpPost.addHeader("Accept","*/*");
			httpPost.addHeader("Accept-Encoding","gzip");
			httpPost.addHeader("Accept-Language","zh-CN,zh;q=0.8");
			httpPost.addHeader("Accept-Charset","GBK,utf-8;q=0.7,*;q=0.3");
			// headers must be non-null here; a null map throws NullPointerException, which the
			// outer catch turns into a null return.
			if(headers.size()>0){
				Set nameSet = headers.keySet();
				Iterator iteratorName =  nameSet.iterator();
				while(iteratorName.hasNext()){
					  String name = (String) iteratorName.next();
					  String value =(String) headers.get(name);
					  httpPost.addHeader(name,value);
				}
			}
			
			httpPost.setEntity(entity);
			// send request and receive response
			HttpResponse response;
			// On a NullPointerException the client is rebuilt and the request retried once; other
			// failures go to the outer catches.
			try{
				response = getClient().execute(httpPost);
			}catch(NullPointerException e){
				client=null;
				response = getClient().execute(httpPost);
			}
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpPost.abort();
				throw new RuntimeException("请求失败");
			}
			httpEntity = response.getEntity();
		}catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException ste) {
			ste.printStackTrace();
		} catch (ConnectionPoolTimeoutException cpte) {
			cpte.printStackTrace();
		} catch (ConnectTimeoutException cte) {
			cte.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpEntity;
	}
	/**
	 * @param urlString 网络资源地址
	 * @return 可读取的输入流
	 */
	public static InputStream openUrlStream(String urlString) {
		// A null, empty or whitespace-only URL returns null without any network access.
		if (urlString == null || urlString.trim().length() == 0) {
			return null;
		}
		URL url;
		try {	
			url = new URL(urlString);
			// Uses the platform URLConnection instead of the shared client, so none of the pool,
			// timeout or gzip settings apply. A non-HTTP URL fails the cast, and the catch returns
			// null.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if(urlString.toLowerCase().contains("baidu.com")){
				conn.addRequestProperty("Referer", "http://www.baidu.com/");
			}else{
				// For every other host, the URL itself is sent as its own Referer.
				conn.setRequestProperty("Referer",urlString);
			}
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
			// getContent's result is cast to InputStream; a content handler that returns another
			// type fails the cast, and the catch yields null.
			return (InputStream) conn.getContent();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * 执行Get，返回连接Response输入流<br/>使用完成后，请及时关闭（inputStream.close()）
	 * 
	 * @param url url连接
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回输入流; 否则返回null<br/>
	 */
	public static InputStream getStream(String url,Map headers) {
		InputStream is = null;
		try {
			// The returned stream belongs to the caller, who must close it to release the pooled
			// connection.
			HttpEntity entity = fetchGetEntity(url,headers);
			is = (entity == null ? null : entity.getContent());
			// Unwraps the body only when the Content-Encoding value is exactly "gzip"; any other
			// value, such as "GZIP" or "deflate", is returned raw.
			if ((entity != null) && (entity.getContentEncoding() != null)&&(entity.getContentEncoding().getValue()!=null)&& ("gzip".equals(entity.getContentEncoding().getValue()))) {
				is = new GZIPInputStream(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// If reading the gzip header fails, the stream opened so far is passed to
			// PayStatistics.closeQuietly before null is returned.
			PayStatistics.closeQuietly(is);
			return null;
		}
		return is;
	}
	
	/**
	 * 执行Post，返回连接Response输入流<br/>
	 * 
	 * @param url	url连接
	 * @param postText post文本
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回输入流; 否则返回null<br/>
	 */
	public static InputStream postStream(String url, String postText,Map headers) {
		InputStream is = null;
		try {
			// Follows the same unwrapping and ownership rules as getStream, applied to the text
			// POST.
			HttpEntity entity = postStringEntity(url,postText,headers);
			is = (entity == null ? null : entity.getContent());
			if ((entity != null) && (entity.getContentEncoding() != null)&&(entity.getContentEncoding().getValue()!=null)&& ("gzip".equals(entity.getContentEncoding().getValue()))) {
				is = new GZIPInputStream(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
			PayStatistics.closeQuietly(is);
			return null;
		} 
		return is;
	}
	/**
	 * 执行Post，返回连接Response输入流<br/>
	 * 
	 * @param url	url连接
	 * @param formFields 参数集合
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回输入流; 否则返回null<br/>
	 */
	public static InputStream postFormStream(String url, HashMap formFields,HashMap headers) {
		InputStream is = null;
		try {
			// An empty or blank URL, or an empty map, returns null before any request is made. A
			// null url or formFields throws NullPointerException, which this method does not
			// catch.
			if ("".equals(url) || url.trim().length() <= 0 || formFields.size() <= 0) {
			    return null;
			}
			//formFields 转成ArrayList formParams
			ArrayList<NameValuePair> formParams = new ArrayList<NameValuePair>();
			Set set=formFields.entrySet();
			Iterator it = set.iterator();
			while(it.hasNext()){
				Map.Entry  e = ( Map.Entry )it.next();
				Object name = e.getKey();
				Object value = e.getValue();
				// Each entry becomes a name/value pair through toString, so a null key or value
				// throws NullPointerException. HashMap iteration order makes the field order on
				// the wire unspecified.
				formParams.add(new BasicNameValuePair(name.toString(), value.toString()));
			}
			HttpEntity entity = postFormEntity(url, formParams,headers);
			is = (entity == null ? null : entity.getContent());
			if ((entity != null) && (entity.getContentEncoding() != null)&&(entity.getContentEncoding().getValue()!=null)&& ("gzip".equals(entity.getContentEncoding().getValue()))) {
				is = new GZIPInputStream(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
			PayStatistics.closeQuietly(is);
			return null;
		}
		return is;
	}
	
	/**
	 * 执行Get，返回连接Response返回的文本<br/>
	 * @param url   url连接
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回文本; 否则返回null<br/>
	 */
	public static String getText(String url,HashMap headers){
		String text=null;
		InputStream is = null;
		try {
			is = getStream( url,headers);
			if (is != null) {
				// The text is trimmed of leading and trailing whitespace.
				text = StringUtils.readStreamToString(is).trim();
			}
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (Error error) {
			error.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
	}
	/**
	 * 请求该post连接，返回连接Response返回的文本<br/>
	 * @param url   url连接
	 * @param postText post文本
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回文本; 否则返回null<br/>
	 */
	public static String postText(String url,String postText, HashMap headers) {
		String text = null;
		InputStream is = null;
		try {
			is = postStream(url,postText,headers);
			if (is != null) {
				text = StringUtils.readStreamToString(is).trim();
			}
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			// text is still null here, because it is only assigned after a successful read. Errors
			// are not caught in this method and propagate.
			return text;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
	}
	/**
	 * 请求该post连接，返回连接Response返回的文本<br/>
	 * @param url   url连接
	 * @param formFields 参数集合
	 * @param headers 要增加的请求头信息
	 * @return 请求执行成功，返回文本; 否则返回null<br/>
	 */
	public static String postFormText(String url,HashMap formFields, HashMap headers) {
		String text = null;
		InputStream is = null;
		try {
			is = postFormStream(url,formFields,headers);
			if (is != null) {
				text = StringUtils.readStreamToString(is).trim();
			}
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions become null here, including the NullPointerException that postFormStream
			// lets through for a null url or map.
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
}
