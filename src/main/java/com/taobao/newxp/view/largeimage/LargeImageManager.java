/*
 * Builds a LargeImage from a slot's ad data in two stages and reports each stage through
 * IncubatedListener. incubate first hands any data CacheManager holds for the slot to the listener
 * as CACHED. It then always requests fresh data online and reports ONLINE or ONLINE_EMPTY. init
 * must run before incubate or hasProduct, because both read the ExchangeDataService it creates.
 * When the online entity has cache set to 1, requestCachedData starts a second request whose
 * provider saves the raw JSON, so a later incubate can find it.
 */
package com.taobao.newxp.view.largeimage;

import android.content.Context;

import com.taobao.munion.base.Log;
import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.XpListenersCenter;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.CacheManager;
import com.taobao.newxp.net.MMEntity;
import com.taobao.newxp.net.PromoterProvider;
import com.taobao.newxp.net.PromoterBundle;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * 富媒体图片广告
 */
public class LargeImageManager {

    /**
     * Status codes for onResult: ONLINE_EMPTY comes with a null image when the online request
     * fails or returns no promoters, ONLINE comes after a non-empty online reply, and CACHED comes
     * when stored data was found for the slot.
     */
    public interface IncubatedListener {
        public static final int ONLINE_EMPTY = 0;
        public static final int ONLINE = 1;
        public static final int CACHED = 2;

        /**
         * @param status
         *            请求状态
         * @param img
         *            请求数据，成功返回数据对象，失败则返回null
         * @param slotId
         *            编码位
         */
        void onResult(int status, LargeImage img, String slotId);
    }

    Context context;

    public LargeImageManager(Context context) {
        this.context = context;
    }

    ExchangeDataService exchangeService;
    IncubatedListener incubatedListener;

    LargeImage product;

    /**
     * 根据编码位初始化一个互动广告实例
     *
     * @param slotId
     *            初始化编码位
     */
    public void init(String slotId) {
        this.init(slotId, null);
    }

    /**
     * 根据编码位初始化一个互动广告实例
     *
     * @param slotId
     *            初始化编码位
     * @param tag
     *            不为空时作为请求的标签
     */
    public void init(String slotId, Object tag) {
        // Each call replaces the previous service, so incubate and hasProduct always use the slot
        // from the latest init; layoutType 43 is the same value set on every request and cached
        // entity in this class.
        exchangeService = new ExchangeDataService(slotId);
        exchangeService.getEntity().layoutType = 43;
        if (tag != null)
            exchangeService.setTag(tag.toString());
    }

    /**
     * 请求数据并写入缓存
     *
     * @param slotId
     *            编码位
     * @param tag
     *            不为空时作为请求的标签
     */
    final void requestCachedData(final String slotId, Object tag) {
        PromoterProvider<MMEntity> provider = new PromoterProvider<MMEntity>() {
            @Override
            public int parsePromoters(MMEntity entity, Collection<? extends Promoter> promoters,
                           Class<? extends Promoter> cls, JSONObject jobject, Promoter.Option... options) {

                // Default parsing runs first; the JSON is then saved under slotId with 16 only
                // when a JSON object arrived and the promoters collection holds at least one item.
                int newAdded = super.parsePromoters(entity, promoters, cls, jobject);
                if (jobject != null && promoters != null && promoters.size() > 0) {
                    CacheManager.getInstance().save(slotId, jobject, 16);
                }
                return newAdded;
            }
        };

        // A separate service keeps this request from touching exchangeService; with a null
        // listener its reply is only seen through the provider's save into CacheManager.
        ExchangeDataService eds = new ExchangeDataService(slotId);
        eds.setProvider(provider);
        eds.getEntity().cache = 1;
        if (tag != null)
            eds.setTag(tag.toString());
        eds.getEntity().layoutType = 43;
        eds.setCopyBottom(true);
        eds.requestDataAsyn(context, null);
    }

    /**
     * 返回已培育的实例，没有则为null
     */
    public LargeImage getProduct() {
        return product;
    }

    /**
     * 返回培育结果监听器
     */
    public IncubatedListener getIncubatedListener() {
        return incubatedListener;
    }

    /**
     * 是否有可用广告
     *
     * @return true 是，false 否
     */
    public boolean hasProduct() {
        // True only after init and when CacheManager reports data for the slot; product and online
        // results are not consulted.
        boolean result = exchangeService != null
                && CacheManager.getInstance().hasCache(exchangeService.getEntity().slotId);
        return result;
    }

    /**
     * When true, online promoters are not attached to the image, yet ONLINE is still reported and
     * product is set, so the image carries only cached data if there is any.
     */
    public static boolean DEBUG_CACHE_ONLY = false;

    /**
     * 培育一个富媒体图片广告出来
     */
    public final void incubate() {

        if (exchangeService == null) {
            Log.i("LargeImageManage is not initialized");
            return;
        }
        // These finals are captured by the online listener, so the callback keeps this service and
        // image even if init replaces exchangeService meanwhile.
        final ExchangeDataService service = exchangeService;
        final String slotId = exchangeService.getEntity().slotId;
        final LargeImage image = new LargeImage(slotId);
        image.setmTag(exchangeService.getEntity().tag);

        CacheManager cacheManager = CacheManager.getInstance();
        // Cache layout expected here: objs[0] is the MMEntity and objs[1] the promoter list; the
        // entity's layoutType is reset to 43 before it is wrapped.
        if (cacheManager.hasCache(slotId)) {
            Object[] objs = cacheManager.getCache(slotId);
            if (objs != null) {
                ExchangeDataService eds = new ExchangeDataService(slotId);
                eds.getEntity().layoutType = 43;
                eds.mContext = context;

                MMEntity entity = (MMEntity) objs[0];
                entity.layoutType = 43;
                eds.setEntity(entity);

                @SuppressWarnings("unchecked")
                List<Promoter> cp = (List<Promoter>) objs[1];
                image.setCache_promoter(new PromoterBundle(eds.getEntity(), cp));
                product = image;

                if (incubatedListener != null) {
                    incubatedListener.onResult(IncubatedListener.CACHED, image, slotId);
                }
            }
        }

        // This request is made even after a cache hit, so the listener can receive CACHED and then
        // ONLINE or ONLINE_EMPTY for the same slot.
        exchangeService.requestDataAsyn(context, new XpListenersCenter.ExchangeDataRequestListener() {

            @Override
            public void dataReceived(int status, List<Promoter> promoters) {

                // Success needs status 1 and a non-empty list; on failure product keeps whatever
                // the cache stage set.
                if (status == 1 && promoters != null && promoters.size() > 0) {

                    PromoterBundle p = new PromoterBundle(service.getEntity(), promoters);

                    if (!DEBUG_CACHE_ONLY) {
                        image.setOnline_promoter(p);
                    }

                    product = image;

                    if (incubatedListener != null) {
                        incubatedListener.onResult(IncubatedListener.ONLINE, image, slotId);
                    }

                } else if (incubatedListener != null) {
                    incubatedListener.onResult(IncubatedListener.ONLINE_EMPTY, null, slotId);
                }

                // Runs after both success and failure, refreshing the stored data whenever the
                // entity's cache flag is 1.
                if (service.getEntity().cache == 1) {
                    requestCachedData(service.getEntity().slotId,
                            service.getEntity().tag);
                }
            }
        }, true);
    }

    /**
     * The listener is read when each result arrives, so results delivered after this call reach
     * the new listener.
     */
    public void setIncubatedListener(IncubatedListener incubatedListener) {
        this.incubatedListener = incubatedListener;
    }
}
