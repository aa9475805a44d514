/*
 * Wraps a single native-ad request and reports its outcome to the app's listeners. The constructor
 * checks its arguments and builds one AdContext that the AdLoader and the AdActionManager share.
 * loadNativeAd hands the loader a main-looper Handler, and each result or action event comes back
 * as a Message on that Handler. On success the Handler stores the response, the ad data and the
 * click URL, and handleAction and trackImpression read those fields, so they only have ad content
 * after a successful load. destroy removes pending messages, drops both listeners and tears down
 * the manager and the loader.
 */
package cn.domob.android.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.domob.android.action.AdActionManager;
import cn.domob.android.model.request.AdRequest;
import cn.domob.android.model.request.AdTracking;
import cn.domob.android.model.request.AdTracking.AdTrackingRequest;
import cn.domob.android.model.creative.AdCreativeInfo;
import cn.domob.android.loader.AdLoader;
import cn.domob.android.loader.AdLoaderFactory;
import cn.domob.android.loader.AdResponse;
import cn.domob.android.tracking.ImpressionTracker;
import cn.domob.android.context.AdContext;
import cn.domob.android.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 离线广告对象<br>
 * 所有对程序开发者提供的访问是通过该类及其内部类提供<br>
 */
public class NativeAd {

	/**
	 * 原生广告事件监听器<br>
	 */
	public interface NativeAdEventListener {
		/**
		 * 用于监听 原生广告点击或转化时导致用户所在应用离开后而调用的事件方法<br>
		 * 
		 * @param nativeAd
		 *            事件发生的离线广告对象
		 */
		void onLeaveApplication(NativeAd nativeAd);

		/**
		 * 用于监听 原生广告点击后而调用的事件方法<br>
		 * 同 {@link NativeAdEventListener#onAdOverlayDismissed(NativeAd nativeAd)}
		 * 相互对应调用<br>
		 * 
		 * @param nativeAd
		 *            事件发生的离线广告对象
		 */
		void onAdOverlayPresented(NativeAd nativeAd);

		/**
		 * 用于监听 原生广告点击广告关闭后而调用的事件方法<br>
		 * 同 {@link NativeAdEventListener#onAdOverlayPresented(NativeAd nativeAd)}
		 * 相互对应调用<br>
		 * 
		 * @param nativeAd
		 *            事件发生的离线广告对象
		 */
		void onAdOverlayDismissed(NativeAd nativeAd);
	}

	/**
	 * 原生广告数据加载监听器<br>
	 */
	public interface NativeAdDataLoadListener {
		/**
		 * onLoadSuccess<br>
		 * OnLoadSuccess method will be invoked when data loading is finished.<br>
		 * please note when it happens do not forget to refresh your ui view.<br>
		 */
		public void onLoadSuccess(NativeAd nativeAd);

		/**
		 * onLoadFailer<br>
		 * OnLoadFailer method will be invoked when data loading has failed.<br>
		 * please note when it happens do not forget to refresh your ui view.<br>
		 */
		public void onLoadFailer(String errorMessage);
	}
	
	static Logger log = new Logger(NativeAd.class.getSimpleName());

	/**
	 * Counts nested overlay messages so that the presented and dismissed callbacks fire once for
	 * each outermost pair; 1002 raises it and 1003 lowers it.
	 */
	int overlayCount = 0;

	/**
	 * Held weakly so this object does not keep the Activity alive; trackImpression gives up once
	 * the reference has been cleared.
	 */
	private final WeakReference<Context> contextReference;

	private AdLoader adLoader;

	private AdActionManager actionManager;

	NativeAdEventListener eventListener;

	NativeAdDataLoadListener dataLoadListener;

	/**
	 * Set from the latest message 1 and read by handleAction and trackImpression; it stays null
	 * until a load completes.
	 */
	AdResponse adResponse;

	String clickUrl;
	public NativeAdData nativeAdData;

	/**
	 * Bound to the main Looper, so every listener callback below runs on the main thread, whatever
	 * thread posts the message. Message 1 carries the response in obj, message -1 carries a loader
	 * error code in arg1, and 1002, 1003 and 1004 drive the event listener.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj instanceof AdResponse) {
					adResponse = (AdResponse) msg.obj;
					if (adResponse != null) {
						// 检测服务器返回的是否是错误消息
						if (adResponse.error != null) {
							String errorMsg = adResponse.error.getMessage();
							String msg2 = "sid = " + adResponse.sid + " || "
									+ errorMsg;
							// SERVER_RETURN_ERROR is an enum constant, so the message set here is
							// shared by every NativeAd instance. For example, sid 42 with the
							// error text "no fill" gives "sid = 42 || no fill".
							NativeAdError.SERVER_RETURN_ERROR.setMessage(msg2);

							if (dataLoadListener != null) {
								dataLoadListener
										.onLoadFailer(NativeAdError.SERVER_RETURN_ERROR
												.toString());
								return;
							}
						}
						if (adResponse.creativeInfo != null) {
							// Success needs both a creative and its nativeAdData; clickUrl is
							// cached here so that handleAction can pass it on later.
							nativeAdData = adResponse.creativeInfo.nativeAdData;
							if (nativeAdData != null) {
								clickUrl = nativeAdData.clickActionUrl;
								if (dataLoadListener != null) {
									dataLoadListener.onLoadSuccess(NativeAd.this);
								}
								return;
							}
						}
					}
				}
				// Reached when obj is not an AdResponse, or when the response lacks a creative or
				// ad data; all of these are reported as CALLBACK_NULLPOINTEREXCEPTION.
				if (dataLoadListener != null) {

					dataLoadListener.onLoadFailer(NativeAdError.CALLBACK_NULLPOINTEREXCEPTION
									.toString());
				}
				break;
			case -1:
				// 根据错误码回调对应的加载错误
				if (dataLoadListener != null) {
					int code = msg.arg1;
					log.debug("callBackLoadError error code :" + code);
					// Codes -1 through -8 map to fixed errors. Any other code, for example -9,
					// keeps this UNSPECIFIED default, and -4 also sets it explicitly.
					NativeAdError nativeAdError = NativeAdError.UNSPECIFIED;

					switch (code) {
					case -1:
						nativeAdError = NativeAdError.CONNECTION_ERROR;
						break;
					case -2:
						nativeAdError = NativeAdError.INVALID_REQUEST_URL;
						break;
					case -3:
						nativeAdError = NativeAdError.UNEXPECTED_RESPONSE_CODE;
						break;
					case -4:
						nativeAdError = NativeAdError.UNSPECIFIED;
						break;
					case -5:
						nativeAdError = NativeAdError.RECEIVE_BODY_IOEXCEPTION;
						break;
					case -6:
						nativeAdError = NativeAdError.CONNECTION_TIMEOUT;
						break;
					case -7:
						nativeAdError = NativeAdError.INVALID_JSON;
						break;
					case -8:
						nativeAdError = NativeAdError.EMPTY_AD_RESPONSE;
						break;
					}
					dataLoadListener.onLoadFailer(nativeAdError.toString());
				}
				break;
			case 1004:
				// 离开应用
				if (eventListener != null) {
					eventListener.onLeaveApplication(NativeAd.this);
				}

				break;
			// Only the outermost present notifies. With overlayCount at 0 the callback fires and
			// the count becomes 1; a second 1002 raises it to 2 with no callback.
			case 1002:
				// 广告浮层显示
				if (eventListener != null && overlayCount == 0) {
					eventListener.onAdOverlayPresented(NativeAd.this);
				}
				overlayCount++;
				break;
			// Mirrors the present case. From 2, a 1003 only lowers the count to 1; the next 1003,
			// at 1, fires onAdOverlayDismissed and returns the count to 0.
			case 1003:
				// 广告浮层关闭
				if (eventListener != null && overlayCount == 1) {
					eventListener.onAdOverlayDismissed(NativeAd.this);
				}
				overlayCount--;
				break;
			}
		}
	};

	/**
	 * 离线广告对象的构造方法<br>
	 * 
	 * @param activity
	 *            Activity对象
	 * @param publisherId
	 *            申请的媒体Id
	 * @param interstitialTitle
	 *            申请的广告位Id
	 * @param eventListener
	 *            NativeAd.NativeAdDataLoadListener 对象
	 * @throws IllegalArgumentException
	 *             当<code>activity</code>,<code>publisherId</code>,
	 *             <code>interstitialTitle</code>,
	 *             <code>eventListener</code>有一个为空时会抛出
	 *             {@link IllegalArgumentException}异常
	 */
	public NativeAd(Activity activity, String publisherId,
			String interstitialTitle, NativeAdDataLoadListener eventListener) {
		// All four arguments are checked before any field is assigned, so an invalid call throws
		// before any loader or manager is created.
		if (activity == null) {
			throw new IllegalArgumentException("Context may not be null.");

		}

		if (TextUtils.isEmpty(publisherId)) {
			throw new IllegalArgumentException("publishId may not be null.");
		}

		if (TextUtils.isEmpty(interstitialTitle)) {
			throw new IllegalArgumentException(
					"placementId may not be null.");
		}

		if (eventListener == null) {
			throw new IllegalArgumentException(
					"NativeNetworkListener may not be null.");
		}
		
		this.contextReference = new WeakReference<Context>(activity);

		this.dataLoadListener = eventListener;

		Class<AdLoader> loaderClass = AdLoader.class;

		// The application context, not the Activity, goes to AdContext and the loader. The same
		// adContext and ids are passed to the action manager, so both work on one ad slot.
		AdContext adContext = new AdContext(activity.getApplicationContext());
		adLoader = AdLoaderFactory.create(loaderClass, activity.getApplicationContext(),
				adContext, publisherId, interstitialTitle);

		// The action manager receives the same Handler, so any message it posts is dispatched by
		// handleMessage above.
		actionManager = new AdActionManager(activity, handler,
				adContext, publisherId, interstitialTitle);

	}

	/**
	 * 销毁离线广告资源<br>
	 */
	public void destroy() {
		try {

			dataLoadListener = null;
			eventListener = null;
			if (handler != null) {
				// Removing every pending message before dropping the Handler keeps queued results
				// from reaching listeners after destroy.
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}

			if (this.contextReference != null) {
				this.contextReference.clear();
			}

			if (actionManager != null) {
				actionManager.destroy();
			}

			if (adLoader != null) {

				adLoader.destroy();

				adLoader = null;

			}

		} catch (Exception e) {

			// Any exception during teardown is logged rather than thrown out of destroy.
			log.exception(e);
		}
	}

	/**
	 * 获取成功请求到的离线广告数据的对象<br>
	 * 
	 * @return null： 请求到广告失败; 否则：成功请求到的离线广告数据的对象
	 */
	public NativeAdData getNativeAdData() {

		return nativeAdData;
	}

	/**
	 * 处理广告的行为，请让开发者在onTouchEvent事件里面调用<br>
	 */
	public void handleAction() {

		if (actionManager != null) {
			// Passes the click URL and response stored by the last successful load; before any
			// load completes, both are null.
			actionManager.handleAction(clickUrl, adResponse);
		} else {
			log.error("NativeAd ActionManage is null !");
		}
	}

	/**
	 * 以同步的方式获取url对应的Bitmap(如果原先已下载过会支持读取缓存)<br>
	 * 
	 * @param imageUrl
	 *            图片地址
	 * @return 成功获取到图片时返回Bitmap对象，否则返回null
	 */
	public Bitmap loadBitmap(String imageUrl) {
		Bitmap bitmap = null;
		if (adLoader != null) {
			// Returns null once destroy has cleared the loader.
			bitmap = adLoader.loadBitmap(imageUrl);
		}
		return bitmap;
	}

	/**
	 * 请求和加载离线广告数据<br>
	 */
	public void loadNativeAd() {
		AdRequest adRequest = new AdRequest();
		adRequest.requestCode = "10";
		// The result is not returned here; it arrives later as message 1 or -1 on the handler.
		adLoader.loadAd(handler, adRequest);
	}

	/**
	 * 设置广告事件监听器<br>
	 * 
	 * @param eventListener
	 *            eventListener
	 */
	public void setOnNativeAdEventListener(
			NativeAdEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * 跟踪Impression<br>
	 * 显示该离线广告时调动该方法进行跟踪<br>
	 * 表示为已显示的广告
	 */
	public void trackImpression() {

		// Needs a live Context and a loaded creative; if either is missing, it logs and sends
		// nothing.
		if (contextReference.get() == null || adResponse == null || adResponse.creativeInfo==null) {
			log.error("trackImpression context is null or mAdResponse is null or AdCreativeInfo is null");
			return;
		}

		AdCreativeInfo creativeInfo = adResponse.creativeInfo;
		AdTrackingRequest tr = new AdTracking().newRequest();

		// 展示跟踪url为空不做跟踪
		if (TextUtils.isEmpty(creativeInfo.impressionUrl)) {
			log.error("trackImpression imp url is null ");
			return;
		}

		tr.setUrl(creativeInfo.impressionUrl);
		tr.setParams(creativeInfo.trackingParams);
		// 设置事件类型
		tr.setEventType("s");
		// Two trackers fire in order. First the loader sends the URL request with the creative's
		// tracking params, then ImpressionTracker receives impressionInfo with the still-live
		// Context.
		adLoader.sendTracking(tr);
		
		ImpressionTracker.track(contextReference.get(), adResponse.creativeInfo.impressionInfo);
	}
}
