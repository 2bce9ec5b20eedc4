/*
 * Runs one ad network's placement for one engine request. A load first checks the cache pool and
 * otherwise calls the subclass's loadAds under a load timeout. A demand load fills the cache pool
 * instead of answering a caller. A price fetch runs under its own timeout. Loaded ads become
 * AdProduct attribute maps, and show, click and close events go out to reporters and adapters. The
 * caller callbacks (adCallback, priceCallback, demandCallback) are one-shot: each is cleared after
 * its first dispatch, so whichever of result, error or timeout arrives first is the only one the
 * caller sees.
 */
package com.elravo.sdk.business.adn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.elravo.api.AdError;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.ISdkExTouchAreaService;
import com.elravo.api.ISdkViewTouchService;
import com.elravo.api.SdkTestPlug;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.CommonUtil;
import com.elravo.baseutil.NoahLog;
import com.elravo.baseutil.TaskExecutor;
import com.elravo.baseutil.ThreadHelper;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.bidding.BiddingResult;
import com.elravo.sdk.business.bidding.PriceCallback;
import com.elravo.sdk.business.cache.AdCacheStore;
import com.elravo.sdk.business.cache.CachePoolManager;
import com.elravo.sdk.business.cache.CacheShell;
import com.elravo.sdk.business.cache.CacheUtils;
import com.elravo.sdk.business.cache.ConfigMatch;
import com.elravo.sdk.business.cache.ConfigMatchManager;
import com.elravo.sdk.business.cache.RecycleService;
import com.elravo.sdk.business.cache.ReuseCacheService;
import com.elravo.sdk.business.cache.RemoteConfigHelper;
import com.elravo.sdk.business.check.SdkVerifier;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.detective.DetectiveEvent;
import com.elravo.sdk.business.detective.DetectiveManager;
import com.elravo.sdk.business.download.DownloadTask;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.fetchad.AdCallback;
import com.elravo.sdk.business.fetchad.DemandCallback;
import com.elravo.sdk.business.fetchad.PriceInfo;
import com.elravo.sdk.business.monitor.AdnMonitor;
import com.elravo.sdk.business.repeat.RepeatManager;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.business.struct.AdvertiserInfo;
import com.elravo.sdk.business.tsl.TslInfo;
import com.elravo.sdk.business.tsl.TslManager;
import com.elravo.sdk.constant.ClickExtra;
import com.elravo.sdk.dao.AdEventDao;
import com.elravo.sdk.db.AdEventEntity;
import com.elravo.sdk.service.AdConfigParams;
import com.elravo.sdk.service.AdInfoQueryCallback;
import com.elravo.sdk.service.AdInfoQueryService;
import com.elravo.sdk.service.AdRecord;
import com.elravo.sdk.service.AtmosphereService;
import com.elravo.sdk.service.ClickReporter;
import com.elravo.sdk.service.ServiceManager;
import com.elravo.sdk.service.ShakeInfo;
import com.elravo.sdk.service.UrlAtmosphereService;
import com.elravo.sdk.service.ViewTouchService;
import com.elravo.sdk.stats.StatsHelper;
import com.elravo.sdk.stats.StatsRecord;
import com.elravo.sdk.stats.session.SessionReporter;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * T is the network's native ad object. Subclasses must implement loadAds and may override the
 * protected hooks near the end, which default to -1, empty strings, true or no-ops.
 */
public abstract class BaseAdn<T> implements AdnHost {
    private static final String TAG = "BaseAdn";
    // 广告适配器队列
    protected Queue<AdnAdapter> adAdapters = new ConcurrentLinkedQueue<>();

    /**
     * Receive and send sessions get separate random UUIDs per instance: reportSessionError reports
     * under receiveSessionId, reportRequest under sendSessionId.
     */
    protected String receiveSessionId = "";
    protected String sendSessionId = "";

    protected Context mContext;

    protected AdnConfig adnConfig;
    protected RemoteConfig serverConfig;
    protected StatsRecord statsRecord;
    protected PriceInfo priceInfo;
    protected Application application;
    protected AdCallback adCallback;
    protected DemandCallback demandCallback;
    protected PriceCallback priceCallback;
    protected AdEngine engine;
    /**
     * Taken from CachePoolManager for this engine in the constructor; loadAd reads cached ads for
     * the placement from it.
     */
    protected final AdCacheStore cacheManager;

    /**
     * A non-empty list makes isAdReady true, and loadAd then redispatches it without a new
     * request. It is replaced by a network result or by a cache hit.
     */
    protected List<T> ads = new ArrayList<>();
    /**
     * getPrice falls back to this adapter's product price, and isReadyForShowImpl needs it to be
     * non-null.
     */
    protected AdnAdapter currentAdapter;

    protected RecycleService recycleService;
    protected String sceneId;

    /**
     * 是否正在加载广告，加载失败或者完成后为 false
     */
    protected boolean adLoading = true;

    /**
     * ADN 监控是否打开
     */
    protected boolean monitorEnabled = false;

    /**
     * Set on the timeout thread and read by onPriceReceived on whatever thread delivers the price,
     * hence volatile. It is private and nothing in this class sets it back to false, so after one
     * price timeout every later onPriceReceived on this instance is dropped.
     */
    private volatile boolean priceTimedOut;
    /**
     * A single shared instance, so that cancelPriceTimeout can remove exactly the Runnable that
     * startPriceTimeout posted.
     */
    private final Runnable priceTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onPriceTimeout();
        }
    };

    /**
     * 广告加载 超时 兜底任务
     */
    private final Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    onLoadTimeout();
                }
            };
            // Keeps timeout handling on the same kind of thread as the responses: the background
            // executor when responses are asynchronous, handler 2 otherwise.
            if (engine.getRequestInfo().enableRespAsync) {
                TaskExecutor.execute(r);
            } else {
                ThreadHelper.post(2, r);
            }
        }
    };

    /**
     * Shared fallback for getDownloadApkInfo and fetchDownloadApkInfo when an adapter has no entry
     * in downloadTasks.
     */
    protected DownloadTask downloadTask;

    /**
     * 按 adapter 记录的下载任务
     */
    protected final Map<AdnAdapter, DownloadTask> downloadTasks = new HashMap<>();

    /**
     * preInit runs before the body assigns engine, adnConfig and the other fields. Java also runs
     * a subclass's own field initializers only after this constructor returns, so an override of
     * preInit sees those still at default values.
     */
    protected BaseAdn (AdnConfig config, AdEngine engine) {
        preInit();
        this.engine = engine;
        adnConfig = config;
        sceneId = engine.getSceneId();
        serverConfig = engine.getAdContext().getRemoteConfig();
        mContext = AdContext.getApplicationContext();
        application = AdContext.getApplication();
        statsRecord = new StatsRecord(config.getSlotKey());
        // Both ids are fixed for the life of this instance; a reload does not renew them.
        receiveSessionId = UUID.randomUUID().toString();
        sendSessionId = UUID.randomUUID().toString();
        cacheManager = CachePoolManager.getCachePool(this.engine);
    }

    // 构造时最先调用，供子类初始化
    protected void preInit() {}

    /**
     * True once ads holds at least one element, whether those came from the network or from the
     * cache pool.
     */
    public boolean isAdReady() {
        return !CollectionUtil.isEmpty(ads);
    }

    /**
     * Prefixes every message with slot, session, network name and placement, for example
     * "[slotA]-[sess1]-[netX]-[p42] load ad start!!!".
     */
    protected void logInfo(String msg) {
        RunLog.i(
                "Noah-Core",
                "[%s]-[%s]-[%s]-[%s] %s",
                engine.getSlotKey(),
                engine.getSessionId(),
                adnConfig.getAdnName(),
                adnConfig.getPlacementId(),
                msg
        );
    }

    protected void logError(String msg) {
        RunLog.e(
                "Noah-Core",
                "[%s]-[%s]-[%s]-[%s] %s",
                engine.getSlotKey(),
                engine.getSessionId(),
                adnConfig.getAdnName(),
                adnConfig.getPlacementId(),
                msg
        );
    }

    /**
     * Only the listed network ids pass. For any other id, loadAd and loadDemandAd return early and
     * neither calls back directly. In loadAd the load timeout has already been posted, so
     * onLoadTimeout still ends that load through dispatchLoadResult.
     */
    protected boolean isLoadAdSupported() {
        return adnConfig.getAdnId() == 18
                || adnConfig.getAdnId() == 8
                || adnConfig.getAdnId() == 22
                || adnConfig.getAdnId() == 23
                || adnConfig.getAdnId() == 25
                || adnConfig.getAdnId() == 27
                || adnConfig.getAdnId() == 28;
    }

    /**
     * Order of a load: store the callback, post the load timeout, then try existing adapters,
     * ready ads, the cache and finally the network. The timeout is posted before any branch, so
     * even a branch that returns without dispatching still ends in a callback when the timeout
     * fires.
     */
    @Override
    public void loadAd(AdCallback callback) {
        engine.trackStep(72, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});
        logInfo("load ad start!!!");
        statsRecord.markLoadStart();

        adCallback = callback;

        // 开启加载超时计时器
        startLoadTimeout();

        // With adapters already present no new request is made. If currentAdapter exists its SDK
        // is verified, and success dispatches the existing adapters. If only queued adapters
        // exist, the result comes from the load timeout.
        if (!adAdapters.isEmpty() || currentAdapter != null) {
            engine.trackStep(75, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});

            if (currentAdapter != null) {
                verifyAdSdk(currentAdapter.getAdProduct().getAssetId());
            }
            logError("adapter empty, load ad abort!!!");
            return;
        }

        if (!isLoadAdSupported()) {
            return;
        }

        // Ads already held are redispatched without reportAdSend, so a repeated call does not
        // count as a new send.
        if (isAdReady()) {
            logInfo("ads ready!!!");
            dispatchAds(ads);
            return;
        }

        // 上报请求
        reportAdSend();

        if (shouldUseCache()) {
            String placementId = adnConfig.getPlacementId();
            // The raw list from the cache pool is assigned into ads through an unchecked
            // conversion, so after a hit ads holds the pool's elements rather than freshly loaded
            // T objects.
            List cacheShellList = cacheManager.getCachedAds(placementId, adnConfig.getFetchCount());

            if (cacheShellList != null && !cacheShellList.isEmpty()) {
                logInfo("cache hit!!!");
                engine.trackStep(76, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});
                ads = cacheShellList;
                dispatchAds(cacheShellList);
                return;
            } else if (isOnlyCache()) {
                logError("only use cache but cache not hit!!!");
                dispatchError(new AdError(-1, "only cache no ads"));
                return;
            }
        }

        AdLoader.Request<T> request = new AdLoader.Request<>();

        if (getContext() == null) {
            dispatchError(new AdError("loadAd context is null"));
            return;
        }

        request.fetchCount = adnConfig.getFetchCount();
        // These flags are computed again here and go to the subclass's loader along with the fetch
        // count.
        request.useCache = shouldUseCache();
        request.onlyCache = isOnlyCache();
        // 请求回调
        request.callback = new AdLoader.Callback<T>() {
            @Override
            public void onAdLoaded(List<T> ads) {
                logInfo("fetch ad suc!!!, size = " + (ads == null ? 0 : ads.size()));
                adLoading = false;

                // For example a result of size 0 records step 100 and fails with "loadAd response
                // is null" instead of dispatching an empty list.
                if (ads != null && ads.size() > 0) {
                    BaseAdn.this.ads = ads;
                    dispatchAds(ads);
                } else {
                    engine.trackStep(100, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});

                    dispatchError(new AdError("loadAd response is null"));
                    RunLog.i("Noah-Core", engine.getSessionId(), engine.getSlotKey(), ":", adnConfig.getAdnId(), TAG, "loadAd no fill");
                }
            }

            @Override
            public void onRequestStart() {}

            @Override
            public void onError(AdError error) {
                logError("fetch ad error!!!, code = " + error.getErrorCode() + ", msg = " + error.getErrorMessage());
                // Ignores an error that arrives after a success or after an earlier error, so the
                // error stats and dispatchError run at most once per load.
                if (!adLoading) {
                    return;
                }

                adLoading = false;

                // 反馈加载失败
                engine.reportStats("adError",   StatsHelper.buildErrorStats(adnConfig, null, error.getErrorCode(), error.getErrorMessage()));
                dispatchError(error);
            }
        };

        logInfo("fetch ad start!!!");

        loadAds(request);
    }

    /**
     * Always asks for the result to be dispatched to the caller (needAsync true).
     */
    protected void dispatchAds(final List<T> ads) {
        dispatchAdsOnThread(ads, true);
    }

    /**
     * Threading rule: with asynchronous responses enabled, a call on the main thread moves to the
     * background executor and a call on a background thread runs inline. Otherwise the work is
     * posted to handler 2.
     */
    protected void dispatchAdsOnThread(final List<T> ads, final boolean needAsync) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    handleLoadedAds(ads, needAsync);
                }
            }
        };
        if (engine.getRequestInfo().enableRespAsync) {
            if (ThreadHelper.isMainThread()) {
                TaskExecutor.execute(r);
            } else {
                r.run();
            }
        } else {
            ThreadHelper.post(2, r);
        }
    }

    /**
     * Same handling as dispatchAds but run inline on the caller's thread, for subclasses that are
     * already on a suitable thread.
     */
    protected void onAdLoaded(List<T> ads) {
        handleLoadedAds(ads, true);
    }

    /**
     * prepareAds must turn the ads into adapters before onAdReceived runs, because the receive
     * reports and dispatchLoadResult read adAdapters right after it. needAsync decides whether the
     * caller's callback is fired.
     */
    protected void handleLoadedAds(List<T> ads, boolean needAsync) {
        engine.trackStep(73, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});
        prepareAds(ads);
        onAdReceived(needAsync);
    }

    /**
     * Unlike dispatchAds, when responses are not asynchronous the error is handled inline on the
     * calling thread rather than posted.
     */
    protected void dispatchError(final AdError adError) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                onAdError(adError);
            }
        };

        if (engine.getRequestInfo().enableRespAsync) {
            if (ThreadHelper.isMainThread()) {
                TaskExecutor.execute(r);
            } else {
                r.run();
            }
        } else {
            r.run();
        }

    }

    protected void onAdError(AdError adError) {
        handleError(adError, true);
    }

    /**
     * Records the error, stops the load timeout, sends session reports and then, when asked,
     * dispatches. dispatchLoadResult chooses onAdLoaded or onAdFailed by whether adapters exist,
     * not by the error itself.
     */
    private void handleError(AdError adError, boolean needAsync) {
        // 广告请求结束
        statsRecord.markError();
        reportError(adError);

        // The insurance prefix marks errors from networks that adnConfig flags as insurance.
        String logStr = adnConfig.isInsurance() ? "ad error: [insurance] " : "ad error: ";
        // Debug-only summary line. Domain type 1 prints serial domain, anything else parallel;
        // layer type 1 prints serial layer, anything else parallel. For example group 2, priority
        // 5, an RTB source and message "timeout" give a line ending in "[优先级:5] [RTB] [name]
        // [placement] [timeout]".
        if (engine.getAdContext().getRemoteConfig().isDebugLogEnabled()) {
            String adnInfo = String.valueOf(adnConfig.getGroupIndex());
            String modeInfo = adnConfig.getDomainType() == 1 ? "串行域" : "并行域";
            String modeLayerInfo = adnConfig.getLayerType() == 1 ? "[串行层]" : "[并行层]";
            String priorityInfo = "[" + "优先级:" + adnConfig.getPriority()+ "]";
            String adnNameInfo = "[" + adnConfig.getAdnName() + "]";
            String eMsg = "[" + ((adError == null) ? "null" : adError.getErrorMessage()) + "]";
            String adn = "[" + adnConfig.getPlacementId() + "]";
            String assetInfo = adnConfig.isPd() ? "[PD]" : "[RTB]";
            String contentInfo = modeInfo + " [" + adnInfo + " " + modeLayerInfo + "] " +  priorityInfo + " " +  assetInfo + " " + adnNameInfo  + " " + adn + " " + eMsg;
            NoahLog.logSlot("Noah-Ad", adnConfig.getSlotKey(), new String[]{logStr + contentInfo});
        }

        stopLoadTimeout();
        reportSessionError(adError);
        if (needAsync) {
            dispatchLoadResult();
        }

        // The engine is told this network's outcome: the second argument is -1 at send, 0 here on
        // error, and 1 with the product price on receive.
        engine.onAdnResult(getAdnInfo(), 0, -1);
    }

    /**
     * Demand load: no load timeout, no cache lookup, and loaded ads go into the cache pool instead
     * of to adCallback. The outcome reaches demandCallback through reportDemandReceiveStats or
     * reportDemandError. An unsupported network id returns before either runs, so demandCallback
     * is not notified for that call.
     */
    @Override
    public void loadDemandAd(DemandCallback callback, Map<String, String> pairs) {
        engine.trackStep(90, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});
        demandCallback = callback;
        logInfo("load demand ad start!!!");

        if (!isLoadAdSupported()) {
            return;
        }

        // The fetch count comes from the cache pool, which works it out from the placement and the
        // configured cache count.
        final int slot = CachePoolManager.getCachePool(engine).getDemandFetchCount(adnConfig.getPlacementId(), adnConfig.getCacheCount());

        AdLoader.Request<T> request = new AdLoader.Request<T>();

        if (getContext() == null) {
            dispatchDemandError(new AdError("loadDemandAd context is null"), pairs);
            return;
        }

        request.fetchCount = slot;
        request.useCache = false;
        request.onlyCache = false;
        request.callback = new AdLoader.Callback<T>() {
            @Override
            public void onAdLoaded(final List<T> ads) {
                logInfo("fetch demand ad suc!!!, size = " + (ads == null ? 0 : ads.size()));

                // A null result becomes an empty list, so onDemandAdsLoaded can iterate it. It
                // then reports a receive with count 0 and still tells demandCallback the load
                // succeeded.
                dispatchDemandAds(slot, ads != null ? ads : new ArrayList<T>(), pairs);
            }

            @Override
            public void onRequestStart() {
            }


            @Override
            public void onError(AdError error) {
                logError("fetch ad error!!!, code = " + error.getErrorCode() + ", msg = " + error.getErrorMessage());

                // The new error carries the original code and message only inside its text.
                AdError adError0 = new AdError("native ad error : code = " + error.getErrorCode() + " msg = " + error.getErrorMessage());
                dispatchDemandError(adError0, pairs);

            }
        };

        // Reported before loadAds, so the demand send always comes before its receive or error
        // report.
        reportDemandSendStats(slot, pairs);
        logInfo("fetch demand ad start!!!");

        // 加载广告
        loadAds(request);
    }

    /**
     * Each non-null ad becomes an AdProduct, and the pair is wrapped into a cache shell that goes
     * into the pool. The count passed on is ads.size() including nulls: for [a, null, b] two
     * products are built, each with ad count 3, and the receive report says 3.
     */
    protected void onDemandAdsLoaded(int slot, final List<T> ads, Map<String, String> pairs) {
        List<CacheShell> cacheShells;
        List<Pair<T, AdProduct>> adProductPairs = new ArrayList<>();
        AdProduct product;
        List<AdProduct> adProductList = new ArrayList<>();

        for (T ad : ads) {
            if (ad == null) {
                continue;
            }

            product = createProduct(ad, ads.size());
            adProductList.add(product);

            // 创建缓存参数
            adProductPairs.add(new Pair<>(ad, product));
        }

        engine.trackStep(91, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});
        // For an empty or all-null list buildCacheShellList returns null, and that null is what
        // goes to putCacheShells.
        cacheShells = buildCacheShellList(adProductPairs, pairs);
        CachePoolManager.getCachePool(engine).putCacheShells(cacheShells);

        reportDemandReceiveStats(slot, ads.size(), pairs, adProductList);
    }

    /**
     * Always runs off the caller's thread: on the background executor when responses are
     * asynchronous, otherwise on handler 2.
     */
    protected void dispatchDemandAds(final int slot, final List<T> ads, final Map<String, String> pairs) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                onDemandAdsLoaded(slot, ads, pairs);
            }
        };

        if (engine.getRequestInfo().enableRespAsync) {
            TaskExecutor.execute(r);
        } else {
            ThreadHelper.post(2, r);
        }
    }

    /**
     * Starts from the shared base product and then overrides its price key with the resolved,
     * possibly discounted price. For example, when getPrice() is -1, the base price is 100 and the
     * discount is 0.9, key 105 holds 90.0 and key 1060 holds 100.
     */
    protected AdProduct createProduct(T ad, int adCount) {
        int adType = getAdType(ad);
        AdProduct adProduct = createBaseAdnProduct();
        adProduct.put(1010, adType);
        adProduct.put(105, getResolvedPrice(ad));
        adProduct.put(1060, getBasePrice(ad));
        fillProduct(adProduct, ad);
        // These keys are written after fillProduct, together with the ad's hash code.
        adProduct.put(102, "查看详情");
        adProduct.put(1023, adCount);

        adProduct.put(1090, ad.hashCode());

        ExtraInfo extraInfo = getAdExtras(ad);
        if (extraInfo != null) {
            //1021->creativeId, 1049->requestId
            adProduct.put(1021, extraInfo.getCreativeId());
            adProduct.put(1049, extraInfo.getRequestId());
        }
        return adProduct;
    }

    public String getSlotKey() {
        return engine.getSlotKey();
    }

    /**
     * Only marks the stats record; no callback is fired.
     */
    @Override
    public void onAbort(int error) {
        statsRecord.markAbort(error);
    }

    @Override
    public AdnAdapter getAdAdapter() {
        return currentAdapter;
    }

    /**
     * Returns a copy, so callers can iterate while the concurrent queue changes underneath.
     */
    @Override
    public List<AdnAdapter> getAdAdapters() {
        return new ArrayList<>(adAdapters);
    }

    /**
     * 获取请求出来的广告的第一条数据。
     */
    protected T getFirstAd() {
        // Null when nothing has been loaded; isReadyForShowImpl relies on this.
        if (ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    public com.elravo.sdk.business.engine.AdContext getAdContext() {
        return engine.getAdContext();
    }

    @Override
    public AdnConfig getAdnInfo() {
        return adnConfig;
    }

    @Override
    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    @Override
    public int getStatus() {
        return statsRecord.getStatus();
    }

    /**
     * Price order: the configured custom price when isCustomPrice is set, otherwise the fetched
     * priceInfo, otherwise the current adapter's product price, otherwise -1. fetchPriceFromConfig
     * sets priceInfo from getCustomPrice even when isCustomPrice is false.
     */
    @Override
    public double getPrice() {
        double customizedAdnPrice = adnConfig.getCustomPrice();

        if (adnConfig.isCustomPrice()) {
            return customizedAdnPrice;
        }

        return priceInfo != null ? priceInfo.getPrice() : currentAdapter != null ? currentAdapter.getAdProduct().getPrice(): -1;
    }

    /**
     * A non-positive configured or fetched price falls back to the ad's own discounted price. For
     * example getPrice() -1, base 200 and discount 0.85 resolve to 170.0.
     */
    protected double getResolvedPrice(T ad) {
        double customizedPrice = getPrice();
        return customizedPrice <= 0 ? getRealTimePrice(ad) : customizedPrice;
    }

    protected double getRealTimePrice(T ad) {
        double originElcpm = getBasePrice(ad);
        double discount = getDiscountRate(ad);
        double realTimePrice = originElcpm;
        // A non-positive base price skips the discount, so the default -1 from getBasePrice stays
        // -1.
        if (originElcpm > 0) {
            realTimePrice = CommonUtil.multiply(originElcpm, discount, 6);
        }
        logInfo("getRealTimePrice, origin price: " + originElcpm + ", discount price: " + realTimePrice);
        return realTimePrice;
    }

    /**
     * Unlike getResolvedPrice, no discount is applied and getPrice's fallbacks are not used.
     */
    protected double getDisplayPrice(Object ad) {
        return adnConfig.isCustomPrice() ? adnConfig.getCustomPrice() : getBasePrice(ad);
    }

    /**
     * The discount is computed when the "noah_force_ad_use_discount" switch is 1 or
     * isDiscountAllowed says yes; the latter defaults to true, so by default it is always
     * computed. Otherwise the rate is 1, which leaves prices unchanged.
     */
    protected double getDiscountRate(T ad) {

        int forceUseDiscount = engine.getAdContext()
                .getRemoteConfig().getInt(engine.getSlotKey(), "noah_force_ad_use_discount", 0);

        if (forceUseDiscount == 1 || isDiscountAllowed(ad)) {


            // needPrice must stay false here. getResolvedPrice calls getRealTimePrice, which calls
            // this method, so asking for a resolved price in these params would re-enter that
            // chain for any ad whose getPrice() is not positive.
            AdConfigParams adInfo = createContextWithoutTouch(ad, false);

            // The discount lookup is keyed on a positive custom price when there is one, otherwise
            // on the ad's undiscounted base price.
            adInfo.price = adnConfig.getCustomPrice() > 0 ? adnConfig.getCustomPrice() : getBasePrice(ad);
            Map<String, String> map = RemoteConfigHelper.buildDiscountParams(adInfo);
            final double discountRate = adnConfig.getDiscount(map);
            logInfo("enableRealTimePriceDiscount = " + "true" + ", discount = " + discountRate);
            return discountRate;
        }

        return 1D;
    }

    protected Activity getActivity() {
        // Null when the engine holds no activity reference or that reference returns null;
        // getContext then falls back to the application context.
        return engine.getActivityRef() != null ? (Activity) engine.getActivityRef().get() : null;
    }

    /**
     * The default returns null, so createProduct writes no creative or request id.
     */
    protected ExtraInfo getAdExtras(T ad) {
        return null;
    }


    /**
     * 基础逻辑，创建 baseAdn 产品
     */
    public AdProduct createBaseAdnProduct() {
        AdProduct adProduct = new AdProduct(adnConfig);

        // This is getPrice(), often -1 at this point; createProduct replaces it with the resolved
        // price.
        adProduct.put(105, getPrice());

        adProduct.put(111, adnConfig.getAdnName());
        adProduct.put(1044, adnConfig.getCustomServer());
        adProduct.put(113, adnConfig.getLayerType());
        adProduct.put(1007, adnConfig.getAssetRequestType());
        adProduct.put(114, adnConfig.getRequestMode());
        adProduct.put(115, adnConfig.getPlacementId());
        adProduct.put(120, adnConfig.getAdnAppKey());
        adProduct.put(116, engine.getSessionId());
        adProduct.put(117, adnConfig.getAdnId());
        adProduct.put(118, adnConfig.getCreativeExpired());
        adProduct.put(1019, adnConfig.getAssetPhase());
        adProduct.put(1040, adnConfig.getRequestAssetId());
        adProduct.put(1037, adnConfig.getAssetSend());
        adProduct.put(1035, adnConfig.getAssetReceive());
        adProduct.put(1047, adnConfig.getPriority());

        adProduct.put(1031, adnConfig.isRequestAssetPhase() ? 1 : 0);
        adProduct.put(1032, engine.getAssetRequestResult());
        adProduct.put(1069, engine.getRequestInfo().scene);
        adProduct.put(1051, adnConfig.getCacheCount());
        adProduct.put(1052, adnConfig.isCacheSplit() ? 1 : 0);
        adProduct.put(1034, adnConfig.getRequestTimeout());
        adProduct.put(1092, new TslInfo());
        adProduct.put(1059, adnConfig.getLoaderSlot());

        // The discount is looked up with no ad parameters here, unlike getDiscountRate.
        adProduct.put(1083, adnConfig.getDiscount(null));

        adProduct.put(508, serverConfig.getAdnSlotValue(getSlotKey(), adnConfig.getAdnName()));
        adProduct.put(1089, createAtmosphereService());
        adProduct.put(529, serverConfig.getAdnInt(getSlotKey(), getAdnInfo().getAdnId(), "admob_cce_poi", 2));
        adProduct.put(1045, engine.isParallel() ? 1 : 0);
        adProduct.put(1054, adnConfig.isInsurance() ? 1 : 0);
        adProduct.put(1071, adnConfig.getEcpmMin());
        adProduct.put(528, getSlotKey());
        adProduct.put(1006, false);
        adProduct.put(1008, needsLegacyShake());
        adProduct.put(1009, this);
        adProduct.put(1043, isAtmosphereEnabled());

        // Creation time, lifetime and absolute expiry share one clock reading. For example now
        // 1,000,000 ms and a lifetime of 1,800,000 ms store 2,800,000 as the expiry.
        long now = System.currentTimeMillis();
        long expireTime = AdnAdapter.getCreativeExpiredIntervalTime(serverConfig, adnConfig);
        adProduct.put(1005, now);
        adProduct.put(119, expireTime);
        adProduct.put(1077, now + expireTime);
        return adProduct;
    }

    /**
     * The slide type comes from adnConfig when "use_shaking_switch" is 1, which is the default.
     * Otherwise it comes from "noah_nativeshake_style", matched against style parameters built
     * from this product.
     */
    protected void fillProduct(AdProduct product, T ad) {
        product.put(1068, createShakeInfo(ad));
        int slideType;

        if (1 == engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "use_shaking_switch", 1)) {
            slideType = adnConfig.getShakeType();
        } else {
            String slot = getSlotKey();

            Map<String,String> navigateInfo = RemoteConfigHelper.buildStyleParams(product);
            slideType = engine.getAdContext().getRemoteConfig().getIntWithParams(slot, "noah_nativeshake_style",
                    navigateInfo, 0);
        }

        // When "get_click_service_by_rule" is 1 (the default), the parameters are stored on the
        // product first. createViewTouchService and createExTouchService first try
        // product.getAdConfigParams() and build new parameters only when that returns null.
        if (1 == engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "get_click_service_by_rule", 1)) {
            AdConfigParams adConfigParams = createAdConfigParams(ad, product);
            adConfigParams.shakeType = slideType;
            product.put(1150, adConfigParams);
        }
        product.put(1085, createViewTouchService(ad, product));
        // Both sensor keys depend on the request allowing jump-out by sensor. With it enabled and
        // slide type 2 they hold 2 and true; with it disabled they hold -1 and false.
        product.put(1086, engine.getRequestInfo().enableJumpOutBySensor ? slideType : -1);
        product.put(1093, engine.getRequestInfo().enableJumpOutBySensor && (slideType > 0));
        // The key is per network: network id 8 reads "noah_native_shake_view_ui_8", with a default
        // of 1.
        product.put(1149,
                engine.getAdContext().getRemoteConfig().getInt(getSlotKey(), "noah_native_shake_view_ui_" + adnConfig.getAdnId(), 1));
        // 额外点击区域
        int enableEx = engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "noah_extareaclick_switch", 0);
        // The switch defaults to 0, so the extra click area service is added only when
        // configuration turns it on.
        if (1 == enableEx) {
            product.put(1102, createExTouchService(ad, product));
        }
    }

    public void setAdCallBack(AdCallback callBack) {
        this.adCallback = callBack;
    }

    public void setPriceCallBack(PriceCallback callBack) {
        this.priceCallback = callBack;
    }

    public AdCallback getAdCallBack() {
        return adCallback;
    }

    /**
     * fetchPriceFromConfig always returns true here, so onPriceFailed is reached only through a
     * subclass override.
     */
    @Override
    public void fetchPrice(PriceCallback callback) {
        priceCallback = callback;
        if (!fetchPriceFromConfig()) {
            onPriceFailed();
        }
    }

    protected boolean fetchPriceFromConfig() {
        NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "fetch price from config",
                "adn name:" + adnConfig.getAdnName() + " appKey: " + adnConfig.getAdnAppKey() + " placementId: " + adnConfig.getPlacementId());

        // 直接基于配置获取价格
        sendPriceRequest();
        // Must come after sendPriceRequest: the timeout is posted there and cancelled here. In the
        // reverse order the cancel would run first, and the timeout would later fire, set
        // priceTimedOut and dispatch the price again.
        onPriceReceived(new PriceInfo(adnConfig.getCustomPrice()));
        return true;
    }

    /**
     * Each adapter found in the winners gets a win notice and each found in the losers gets a loss
     * notice; an adapter in neither gets nothing. Prices are cast to int, so 12.9 is sent as 12.
     * The base send methods do nothing.
     */
    @Override
    public void notifyBid(BiddingResult result) {
        if (adAdapters.isEmpty()) {
            return;
        }
        for (AdnAdapter adAdapter : adAdapters) {
            if (result.winners.contains(adAdapter)) {
                NoahLog.log("Noah-Core", TAG, adnConfig.getAdnId() + " " + adnConfig.getPlacementId() + " bidding win");
                sendWinNotification(adAdapter, (int)adAdapter.getPrice());
            } else if (result.losers.contains(adAdapter)) {
                NoahLog.log("Noah-Core", TAG, adnConfig.getAdnId() + " " + adnConfig.getPlacementId() + " bidding loss");
                sendLossNotification(adAdapter, (int)adAdapter.getPrice(), -1);
            }
        }
    }

    // ==================== ADN 运行状况上报处理代码 ==========================

    private void onPriceTimeout() {
        // Fired on handler 2 when no price arrived in time. The flag makes a late onPriceReceived
        // a no-op, and the callback receives whatever priceInfo is already set (possibly null),
        // leaving getPrice to its fallbacks.
        NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "fetch price timeout",
                "adn name:" + getAdnInfo().getAdnName());

        priceTimedOut = true;
        dispatchPriceCallBack();
        engine.reportStats("adPriceTimeout", StatsHelper.buildStats(adnConfig, null));
    }

    private void cancelPriceTimeout() {
        ThreadHelper.removeRunnable(priceTimeoutTask);
    }

    /**
     * The per-network config "price_time_out" gives the delay, defaulting to 5000 ms.
     */
    private void startPriceTimeout() {
        int timeoutTime = serverConfig.getAdnInt(getSlotKey(), getAdnInfo().getAdnId(), "price_time_out", 5000);
        ThreadHelper.postDelayed(2, priceTimeoutTask, timeoutTime);
    }


    /**
     * Ends the load when nothing answered in time. If adapters were already created the caller
     * still gets onAdLoaded. Because dispatchLoadResult clears adCallback, a real result arriving
     * later reaches no caller callback.
     */
    protected void onLoadTimeout() {
        NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "load ad timeout",
                "adn name:" + getAdnInfo().getAdnName());
        statsRecord.markTimeout();
        reportError(AdError.TIMEOUT);

        engine.reportStats("adTimeout", StatsHelper.buildStats(adnConfig, null));

        dispatchLoadResult();
    }

    // 关闭 加载 超时 任务
    private void stopLoadTimeout() {
        ThreadHelper.removeRunnable(loadTimeoutTask);
    }

    // 启动 加载 超时 兜底 任务
    private void startLoadTimeout() {
        // For example a configured 3000 fires 3 s after loadAd, unless handleError,
        // reportAdReceive or dispatchLoadResult removes it first.
        long timeoutTime = adnConfig.getLoadTimeout();
        logInfo("post time out runnable, timeout: " + timeoutTime);
        ThreadHelper.postDelayed(2, loadTimeoutTask, timeoutTime);
    }

    protected void reportError(AdError error) {
        if (error != null) {
            // The network name and placement are added to the message, as "adn:name/placement",
            // before the engine records it.
            AdError hostError = error.appendMessage("adn:" + adnConfig.getAdnName() + "/" + adnConfig.getPlacementId());
            engine.recordError(hostError);
        }
    }

    /**
     * The timeout is posted before the stats, so a price reported right afterwards can cancel it.
     */
    protected final void sendPriceRequest() {
        startPriceTimeout();

        statsRecord.markPriceSend();

        engine.reportStats("adPriceSend", StatsHelper.buildStats(adnConfig, null));
    }

    protected final void onPriceReceived(PriceInfo info) {
        // Once the price timeout has fired the caller has already been answered, so a late price
        // is neither stored nor reported.
        if (priceTimedOut) {
            return;
        }
        priceInfo = info;
        statsRecord.markPriceReceive();

        engine.reportStats("adPriceReceive", StatsHelper.buildStats(adnConfig, null));

        cancelPriceTimeout();

        dispatchPriceCallBack();
    }

    /**
     * Unlike onPriceReceived this does not check priceTimedOut; the callback it dispatches finds a
     * null priceCallback if the timeout already answered.
     */
    protected final void onPriceFailed() {
        engine.reportStats("adPriceError", StatsHelper.buildStats(adnConfig, null));

        cancelPriceTimeout();
        dispatchPriceCallBack();
    }

    /**
     * A request event is always reported under sendSessionId. Asset request type 1 adds an
     * asset-request report; otherwise an asset-phase config adds a phase report.
     */
    private void reportRequest() {
        List<AdnConfig> adnInfos = new ArrayList<>();
        adnInfos.add(adnConfig);
        JsonUtil.reportRequest(engine, sendSessionId, adnConfig);
        if (isAssetRequest()) {
            SessionReporter.reportAssetRequest(engine, sendSessionId, adnConfig.getLayerType(), adnConfig.getRequestMode(), adnInfos, adnConfig.getAdnId());
        } else if (isAssetPhase()) {
            SessionReporter.reportPhase(engine, sendSessionId, "phase_ad_request_get_asset_price", adnConfig, true);
        }
    }

    protected void reportAdSend() {
        reportAdSendWithExtras(null);
    }

    /**
     * Marks the send and then fans out to the JSON report, engine stats, the debug log, the event
     * database, the test plug-in and the engine's per-network result (-1, -1).
     */
    protected void reportAdSendWithExtras(Map<String, String> extraStat) {
        statsRecord.markSend();

        // 基本上报
        JsonUtil.reportSend(engine, adnConfig, statsRecord, extraStat);
        engine.reportStats("adSend",
                StatsHelper.buildStats(adnConfig, null));

        String logStr = adnConfig.isInsurance() ? "ad send: [insurance] " : "ad send: ";
        if (engine.getAdContext().getRemoteConfig().isDebugLogEnabled()) {
            String adnInfo = String.valueOf(adnConfig.getGroupIndex());
            String modeInfo = adnConfig.getDomainType() == 1 ? "串行域" : "并行域";
            String modeLayerInfo = adnConfig.getLayerType() == 1 ? "[串行层]" : "[并行层]";
            String priorityInfo = "[" + "优先级:" + adnConfig.getPriority()+ "]";
            String adnNameInfo = "[" + adnConfig.getAdnName() + "]";
            String assetIdInfo = "[" + adnConfig.getAssetsId() + "]";
            String adn = "[" + adnConfig.getPlacementId() + "]";
            String assetInfo = adnConfig.isPd() ? "[PD]" : "[RTB]";
            String contentInfo = modeInfo + " [" + adnInfo + " " + modeLayerInfo + "] " +  priorityInfo + " " + assetInfo + " " + adnNameInfo  + " " + adn + " " + adnConfig.getCreativeExpired() + " " + assetIdInfo;
            NoahLog.logSlot("Noah-Ad", adnConfig.getSlotKey(), new String[]{logStr + contentInfo});
        }

        // 向插件侧上报
        AdEventEntity adEvent = new AdEventEntity(getSlotKey(),
                "ad_send",
                adnConfig.getPlacementId(),
                null,
                null);
        AdEventDao.getInstance().insert(adEvent);

        SdkTestPlug.getInstance().addAdEvent(engine, 1);

        engine.onAdnResult(getAdnInfo(), -1, -1);
    }

    protected void onAdReceived(boolean needAsync) {
        reportAdReceive(needAsync, monitorEnabled);
    }

    /**
     * The parameter shadows the field and is final so the query callback can read it. Stats are
     * built from currentAdapter before any fallback, while the detail fields use the first queued
     * adapter when currentAdapter is null. With no adapters at all, the engine result and detail
     * fields are skipped.
     */
    protected void reportAdReceive(boolean needAsync, final boolean monitorEnabled) {
        statsRecord.markReceive();
        stopLoadTimeout();

        AdnAdapter entryAdapter = currentAdapter;
        reportAdapterReceive(getAdAdapters());
        Map<String, Object> statsInfo = StatsHelper.buildStats(adnConfig, entryAdapter);
        if (entryAdapter == null && !getAdAdapters().isEmpty()) {
            entryAdapter = getAdAdapters().get(0);
        }

        if (entryAdapter != null) {
            AdProduct adProduct = entryAdapter.getAdProduct();
            statsInfo.put("adSdkDetail", adProduct.getSdkDetail());
            if (adProduct.getExtraStats() != null) {
                statsInfo.put("adSdkExtraStats", adProduct.getExtraStats());
            }
            statsInfo.put("adSdkAssetsId", adProduct.getAssetId());
            statsInfo.put("adTopViewType", adProduct.getTopViewType());

            engine.onAdnResult(getAdnInfo(), 1, adProduct.getPrice());
            String logStr = entryAdapter.getAdnInfo().isInsurance() ? "ad receive: [insurance] " : "ad receive: ";
            if (engine.getAdContext().getRemoteConfig().isDebugLogEnabled()) {
                String adnInfo = String.valueOf(adnConfig.getGroupIndex());
                String modeInfo = adnConfig.getDomainType() == 1 ? "串行域" : "并行域";
                String modeLayerInfo = adnConfig.getLayerType() == 1 ? "[串行层]" : "[并行层]";
                String priorityInfo = "[" + "优先级:" + adnConfig.getPriority() + "]";
                String adnNameInfo = "[" + adnConfig.getAdnName() + "]";
                String adn = "[" + adnConfig.getPlacementId() + "]";
                String reallyPrice = "[" + adProduct.getPrice() + "]";
                String assetInfo = adnConfig.isPd() ? "[PD]" : "[RTB]";
                String cacheInfo = (adProduct.getCacheFlag() > 0) ? "[cache]" : "[net]";
                String assetsId = "[" + adProduct.getAssetId() + "]";
                String contentInfo = modeInfo + " [" + adnInfo + " " + modeLayerInfo + "] " +  priorityInfo + " " + assetInfo + " " + adnNameInfo  + " " + adn + " " + adnConfig.getCreativeExpired() + " " + cacheInfo + " " + reallyPrice + " " + assetsId;
                NoahLog.logSlot("Noah-Ad", adnConfig.getSlotKey(), new String[]{logStr + contentInfo});
            }
        }

        // queryAdvertiserInfo returns without calling back when there are no adapters, so in that
        // case neither onAdvInfoReady nor AdnMonitor.check runs.
        queryAdvertiserInfo(new AdInfoQueryCallback() {
            @Override
            public void onResult(final List<AdProduct> adProducts) {
                final List<AdnAdapter> adapters = getAdAdapters();
                if (!CollectionUtil.isEmpty(adProducts) && !CollectionUtil.isEmpty(adapters)) {
                    // Only adapters whose product is among the returned ones are told their
                    // advertiser info is ready, and that happens on handler 1.
                    ThreadHelper.post(1, new Runnable() {
                        @Override
                        public void run() {
                            for (AdnAdapter adapter : adapters) {
                                if (adProducts.contains(adapter.getAdProduct())) {
                                    adapter.onAdvInfoReady();
                                }
                            }
                        }
                    });
                }
                AdnMonitor.getInstance().check(getAdContext(), adnConfig, getAdAdapters(), monitorEnabled);
            }
        });
        engine.reportStats("adReceive", statsInfo);

        // With needAsync false the stats are still reported but the caller's callback is left for
        // a later dispatch or the timeout.
        if (needAsync) {
            dispatchLoadResult();
        }

        SdkTestPlug.getInstance().addAdEvent(engine, 2);
    }

    /**
     * A single-ad demand send is reported with slot count 1.
     */
    protected void reportDemandSend(Map<String, String> extra) {
        reportDemandSendStats(1, extra);
    }

    protected void reportDemandSendStats(int slot, Map<String, String> extra) {
        JsonUtil.reportDemandSend(engine, adnConfig, slot, extra, statsRecord);
        if (engine.getAdContext().getRemoteConfig().isDebugLogEnabled()) {
            String adnInfo = String.valueOf(adnConfig.getGroupIndex());
            String modeInfo = adnConfig.getDomainType() == 1 ? "串行域" : "并行域";
            String modeLayerInfo = adnConfig.getLayerType() == 1 ? "[串行层]" : "[并行层]";
            String priorityInfo = "[" + "优先级:" + adnConfig.getPriority()+ "]";
            String adnNameInfo = "[" + adnConfig.getAdnName() + "]";
            String assetIdInfo = "[" + adnConfig.getAssetsId() + "]";
            String adn = "[" + adnConfig.getPlacementId() + "]";
            String assetInfo = adnConfig.isPd() ? "[PD]" : "[RTB]";
            String contentInfo = modeInfo + " [" + adnInfo + " " + modeLayerInfo + "] " +  priorityInfo + " " +  assetInfo + " " + adnNameInfo  + " " + adn + " " + assetIdInfo;
            NoahLog.logSlot("Noah-Ad", adnConfig.getSlotKey(), new String[]{"ad send: [demand] " + contentInfo});
        }
    }

    /**
     * Reports a demand receive for one ad, with slot and count both 1, whether or not a product is
     * given.
     */
    protected void reportDemandSendSingle(Map<String, String> extra, AdProduct product) {
        if (product != null) {
            List<AdProduct> products = new ArrayList<>();
            products.add(product);
            reportDemandReceiveStats(1, 1, extra, products);
        } else {
            reportDemandReceiveStats(1, 1, extra, null);
        }

    }

    /**
     * Always tells demandCallback the load succeeded, even when adCount is 0.
     */
    protected void reportDemandReceiveStats(int slot, int adCount, Map<String, String> extra, List<AdProduct> products) {
        JsonUtil.reportDemandReceive(engine, adnConfig, slot, adCount, extra, products, statsRecord);
        notifyDemandCallBack(true);
        if (engine.getAdContext().getRemoteConfig().isDebugLogEnabled()) {
            String adnInfo = String.valueOf(adnConfig.getGroupIndex());
            String modeInfo = adnConfig.getDomainType() == 1 ? "串行域" : "并行域";
            String modeLayerInfo = adnConfig.getLayerType() == 1 ? "[串行层]" : "[并行层]";
            String priorityInfo = "[" + "优先级:" + adnConfig.getPriority()+ "]";
            String adnNameInfo = "[" + adnConfig.getAdnName() + "]";
            String assetIdInfo = "[" + adnConfig.getAssetsId() + "]";
            String adn = "[" + adnConfig.getPlacementId() + "]";
            String assetInfo = adnConfig.isPd() ? "[PD]" : "[RTB]";
            String contentInfo = modeInfo + " [" + adnInfo + " " + modeLayerInfo + "] " +  priorityInfo + " " +  assetInfo + " " + adnNameInfo  + " " + adn + " " + assetIdInfo;
            NoahLog.logSlot("Noah-Ad", adnConfig.getSlotKey(), new String[]{"ad receive: [demand] " + contentInfo});
        }
    }

    /**
     * The demand error is reported and demandCallback is told the load failed.
     */
    protected void reportDemandError(AdError error, Map<String, String> extra) {
        engine.trackStep(92, new String[]{adnConfig.getAdnTag(), adnConfig.getPlacementId()});
        JsonUtil.reportDemandError(engine, adnConfig, error, extra, statsRecord);
        notifyDemandCallBack(false);
    }

    /**
     * Like dispatchDemandAds, always leaves the caller's thread.
     */
    protected void dispatchDemandError(final AdError error, final Map<String, String> extra) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportDemandError(error, extra);
            }
        };
        if (engine.getRequestInfo().enableRespAsync) {
            TaskExecutor.execute(runnable);
        } else {
            ThreadHelper.post(2, runnable);
        }
    }

    protected void reportRetrySend() {
        RunLog.i(TAG, "[Noah-Ad][%s][%s]ad retry send", adnConfig.getSlotKey(), adnConfig.getPlacementId());
        JsonUtil.reportRetrySend(engine, adnConfig);
    }

    protected void reportRetryReceive() {
        RunLog.i(TAG, "[Noah-Ad][%s][%s]ad retry receive", adnConfig.getSlotKey(), adnConfig.getPlacementId());
        JsonUtil.reportRetryReceive(engine, adnConfig);
    }

    /**
     * On success the existing adapters are dispatched. On failure both currentAdapter and the
     * queue are cleared before dispatchError, so the dispatchLoadResult that follows finds no
     * adapters and calls onAdFailed.
     */
    protected void verifyAdSdk(String assetsId) {
        SdkVerifier.verify(adnConfig.getAdnId(), assetsId, engine, new SdkVerifier.Callback() {

            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    dispatchLoadResult();
                } else {
                    currentAdapter = null;
                    adAdapters.clear();

                    dispatchError(new AdError("sdk verify ad error"));
                }
            }
        });
    }

    /**
     * 创建广告基础参数
     *
     * @return 广告参数
     */
    protected AdConfigParams createAdConfigParams(final T ad, AdProduct product) {
        // getConfig is overridden so the parameters always read the engine's current remote
        // config.
        AdConfigParams params = new AdConfigParams() {
            @Override
            public RemoteConfig getConfig() {
                return engine.getAdContext().getRemoteConfig();
            }
        };
        params.adProduct = product;
        params.adnId = adnConfig.getAdnId();
        params.slotKey = adnConfig.getSlotKey();
        params.price = getResolvedPrice(ad);
        params.createType = getAdType(ad);
        params.hcDsp = product.getHcDsp();
        params.extraInfo = getExtraInfo(ad);
        params.slideType = getSlideType(ad);
        params.shakeStyle = getShakeStyle(ad);
        params.displayType = getDisplayType(ad);
        params.intSetting = engine.getAdContext().getRemoteConfig().getIntSetting(engine.getSlotKey());
        // slideScroll below reads slideTouch, so slideTouch must be set first.
        params.price = getResolvedPrice(ad);

        params.shakeLogo = engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "noah_nativeshake_logo",
                1);
        params.slideTouch = engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "sdk_open_slide_touch",
                0);
        params.slideScroll = resolveSlideScroll(params.slideTouch, params);

        params.scrollStyle = engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "noah_scroll_style",
                1);
        return params;
    }

    /**
     * Without needPrice the price is left unset, which lets getDiscountRate build these parameters
     * without re-entering getResolvedPrice.
     */
    protected AdConfigParams createContextWithoutTouch(final T ad, boolean needPrice) {
        AdConfigParams params = new AdConfigParams();
        params.slotKey = adnConfig.getSlotKey();
        params.adnId = adnConfig.getAdnId();
        params.slideType = getSlideType(ad);
        params.shakeStyle = getShakeStyle(ad);
        params.displayType = getDisplayType(ad);
        params.extraInfo = getExtraInfo(ad);
        params.createType = getAdType(ad);
        if (needPrice) {
            params.price = getResolvedPrice(ad);
        }
        return params;
    }

    /**
     * Returns 0 when the app disallows slide click, when in-feed slide control is on, or when
     * slide touch is 0. Otherwise it reads "sdk_open_slide_scroll". For network id 3, a
     * "noah_slideblock" value other than 1 forces scroll to 1.
     */
    private int resolveSlideScroll(int useSlideTouch, AdConfigParams adConfigParams) {
        int scroll = 0;
        boolean appEnable = engine.getRequestInfo().appEnableSlidClick;
        if (!appEnable || engine.getRequestInfo().enableIflowSlitherControl) {
            RunLog.i(TAG, "TouchAreaService not open or IflowSlitherControl is open, return null");
        } else if (useSlideTouch != 0) {
            Map<String, String> pair = RemoteConfigHelper.buildSwitchParams(adConfigParams);
            scroll = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "sdk_open_slide_scroll",
                    pair,adConfigParams,0);
            if (adnConfig.getAdnId() == 3) {
                int slideBlock = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "noah_slideblock",
                        pair,adConfigParams,1);
                if (slideBlock != 1) {
                    scroll = 1;
                }
            }

        }
        return scroll;
    }

    /**
     * 创建广告 touch service
     *
     * @return ADN TOUCH SERV
     */
    protected ISdkViewTouchService createViewTouchService(final T ad, AdProduct product) {
        boolean appEnable = engine.getRequestInfo().appEnableSlidClick;
        if (!appEnable || engine.getRequestInfo().enableIflowSlitherControl) {
            RunLog.i(TAG, "TouchAreaService not open or IflowSlitherControl is open, return null");
            return null;
        }

        AdConfigParams adConfigParams = product.getAdConfigParams();
        if (adConfigParams == null) {
            adConfigParams = createAdConfigParams(ad, product);
        }

        Map<String, String> pair = RemoteConfigHelper.buildSwitchParams(adConfigParams);
        int useSlideTouch = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "sdk_open_slide_touch",
                pair,adConfigParams,0);
        if (useSlideTouch == 1) {
            int scroll = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "sdk_open_slide_scroll",
                    pair, adConfigParams,0);
            if (adnConfig.getAdnId() == 3) {
                int slideBlock = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "noah_slideblock",
                        pair, adConfigParams,1);
                if (slideBlock != 1) {
                    scroll = 1;
                }
            }
            boolean useVibrate = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "sdk_open_slide_vibrate",
                    pair,adConfigParams,0) == 1;
            // The slide range defaults to 22 and the left/right setting to 0 when unconfigured.
            int range = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "sdk_open_slide_range",
                    pair,adConfigParams,22);
            int lr = engine.getAdContext().getRemoteConfig().getIntWithAdParams(engine.getSlotKey(), "sdk_open_slide_lr",
                    pair, adConfigParams,0);
            int scrollStyle = engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "noah_scroll_style",
                    1);
            int showScrollUI = engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "noah_scroll_ui_switch",
                    1);

            ConfigMatch match = ConfigMatchManager.getInstance().match(engine.getSlotKey(), pair, adConfigParams);
            return new ViewTouchService(AdContext.getApplicationContext(), scroll, useVibrate, range, lr, match,
                    scrollStyle, showScrollUI);
        }
        return null;
    }

    /**
     * Returns null unless the switch is 1 and a non-empty URL is configured; the service is then
     * tagged with this request's network, slot, placement and session.
     */
    protected AtmosphereService createAtmosphereService() {
        int switchFlag = engine.getAdContext().getRemoteConfig()
                .getInt(engine.getSlotKey(), "noah_atmosphere_swtich", 0);
        if (switchFlag == 1) {
            String atmosphereUrl = engine.getAdContext().getRemoteConfig().getString(engine.getSlotKey(), "noah_atmosphere_url",
                    "");
            if (CommonUtil.isNotEmpty(atmosphereUrl)) {
                UrlAtmosphereService atmosHandler = new UrlAtmosphereService(atmosphereUrl);

                atmosHandler.setSourceType(1);
                atmosHandler.setAdnId(adnConfig.getAdnId());
                atmosHandler.setAppKey(engine.getAppKey());
                atmosHandler.setSlotKey(engine.getSlotKey());
                atmosHandler.setAssetPhase(adnConfig.getAssetPhase());
                atmosHandler.setPlacementId(adnConfig.getPlacementId());
                atmosHandler.setSessionId(engine.getSessionId());
                atmosHandler.setAssetReceive(adnConfig.getAssetReceive());

                return atmosHandler;
            }
        }
        return null;
    }

    /**
     * 新建额外点击区域对象
     */
    protected ISdkExTouchAreaService createExTouchService(final T ad, AdProduct product) {
        AdConfigParams adConfigParams = product.getAdConfigParams();
        if (adConfigParams == null) {
            adConfigParams = createAdConfigParams(ad, product);
        }
        return new AdRecord(adConfigParams);
    }

    /**
     * Built from the resolved price, so shake info sees the same discounted price as the product.
     */
    protected ShakeInfo createShakeInfo(T ad) {
        return new ShakeInfo(getResolvedPrice(ad), adnConfig.getSlotKey());
    }

    protected final Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : AdContext.getApplicationContext();
    }

    /**
     * The first adapter decides the event name for the whole list: ad_insurance_receive when its
     * network is insurance, otherwise ad_receive.
     */
    private void reportAdapterReceive(List<AdnAdapter> adapters) {
        if (adapters.size() > 0) {
            AdnAdapter adapter = adapters.get(0);
            if (adapter != null) {
                String adapterInfo = JsonUtil.buildAdapterInfo(adapters,
                        adapter.getAdnInfo().isInsurance() ? "ad_insurance_receive" : "ad_receive");
                JsonUtil.reportReceive(engine, statsRecord, adapter, adapterInfo);
            }
        }
    }

    /**
     * The phase report with result 0 goes out only outside the asset phase. The JSON error report
     * is skipped for a null error, for example when an error path passes none.
     */
    private void reportSessionError(AdError adError) {
        if (!isAssetPhase()) {
            SessionReporter.reportPhaseWithAdapters(engine, receiveSessionId, "phase_ad_receive_get_asset", adnConfig, 0, getAdAdapters());
        }
        if (adError != null) {
            JsonUtil.reportError(engine, adnConfig, adError, statsRecord);
        }
    }

    /**
     * The callback is cleared after it runs, so a second dispatch, such as from a price failure
     * after a timeout, finds null and does nothing.
     */
    protected final void dispatchPriceCallBack() {
        ThreadHelper.post(2, new Runnable() {
            @Override
            public void run() {
                if (priceCallback != null) {
                    priceCallback.onPriceResult(BaseAdn.this);
                }
                setPriceCallBack(null);
            }
        });
    }

    /**
     * Stops the load timeout and answers the caller once. Existing adapters mean loaded and none
     * means failed, and clearing adCallback makes every later dispatch a no-op.
     */
    protected final void dispatchLoadResult() {
        stopLoadTimeout();
        if (adCallback != null) {
            Queue<AdnAdapter> adapters = this.adAdapters;
            if (adapters != null && !adapters.isEmpty()) {
                adCallback.onAdLoaded(engine, getAdAdapters());
            } else {
                adCallback.onAdFailed(engine, this, null);
            }
            setAdCallBack(null);
        }
    }

    /**
     * The callback is read into a local and then cleared, so the demand outcome is delivered at
     * most once.
     */
    protected final void notifyDemandCallBack(boolean success) {
        DemandCallback callback = this.demandCallback;
        if (callback != null) {
            callback.onDemandFinished(engine, success);
            this.demandCallback = null;
        }
    }

    /**
     * Only the adapter's own callback is posted to handler 2; the rest runs on the caller's
     * thread. A null adapter still records a show event, with null title and description and no
     * interact type or ad id, and still reaches the subclass hooks.
     */
    protected final void onAdShown(final AdnAdapter adapter) {
        AdProduct product;
        if (adapter != null) {
            ThreadHelper.post(2, new Runnable() {
                @Override
                public void run() {
                    NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "on ad shown",
                            "adn name:" + adnConfig.getAdnName());
                    adapter.onAdShown();
                }
            });
            product = adapter.getAdProduct();
        } else {
            product = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("session_id", engine.getSessionId());
        String title;
        String description;
        if (product != null) {
            title = product.getTitle();
            description = product.getDescription();
            map.put("interact_type", product.getInteractType());
            map.put("ad_id", product.getAdId());
        } else {
            title = null;
            description = null;
        }
        AdEventEntity adEvent = new AdEventEntity(getSlotKey(), "ad_show", getAdnInfo().getPlacementId(), title,
                description);
        AdEventDao.getInstance().insert(adEvent);
        RepeatManager.getInstance().onAdShown(adapter);
        if (adapter != null) {
            // A shown ad leaves the reuse records, so it never serves another request.
            ReuseCacheService.getInstance().onAdShown(adapter);
            RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
            if (ruleEngineService != null && ruleEngineService.isEnable()) {
                ruleEngineService.onAdShow(adapter);
            }
        }
        DetectiveEvent detectiveEvent = new DetectiveEvent(1, adnConfig, map);
        // Event type 1 marks a show, and type 4 in onAdClicked marks a click.
        DetectiveManager.getInstance().post(detectiveEvent);
        SdkTestPlug.getInstance().addAdEvent(engine, 3);
        TslManager.getInstance().onAdShown(adapter);
        onAdapterAttached(adapter);
        onAdShownExtra(adapter);
    }

    /**
     * Nothing happens for a null adapter; otherwise the status is forwarded on handler 2.
     */
    protected final void onDownloadStatusChanged(final AdnAdapter adapter, final int status) {
        if (adapter != null) {
            ThreadHelper.post(2, new Runnable() {
                @Override
                public void run() {
                    NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG,
                            "app download status changed, status: " + status, "adn name:" + adnConfig.getAdnName());
                    adapter.onDownloadStatusChanged(status);
                }
            });
        }
    }

    protected final void onAdClosed(final AdnAdapter adapter) {
        if (adapter != null) {
            ThreadHelper.post(2, new Runnable() {
                @Override
                public void run() {
                    NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "on ad closed",
                            "adn name:" + adnConfig.getAdnName());
                    adapter.onAdClosed();
                }
            });
        }
    }

    protected final void onAdClicked(AdnAdapter adapter) {
        onAdClicked(adapter, (ClickExtra) null);
    }

    /**
     * The adapter is marked clicked right away, before its onAdClicked is posted to handler 2.
     * Vibration happens only when the product carries a view touch service; ClickReporter and the
     * subclass hook run even for a null adapter.
     */
    protected final void onAdClicked(final AdnAdapter adapter, final ClickExtra clickExtra) {
        ISdkViewTouchService service = null;
        AdProduct product;
        if (adapter != null) {
            adapter.markClicked();
            ThreadHelper.post(2, new Runnable() {
                @Override
                public void run() {
                    NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "on ad clicked",
                            "adn name:" + adnConfig.getAdnName());
                    adapter.onAdClicked(clickExtra);
                }
            });
            product = adapter.getAdProduct();
        } else {
            product = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("session_id", engine.getSessionId());
        String title;
        String description;
        String placementId;
        if (product != null) {
            title = product.getTitle();
            description = product.getDescription();
            placementId = product.getPlacementId();
            map.put("interact_type", product.getInteractType());
            map.put("ad_id", product.getAdId());
        } else {
            placementId = null;
            title = null;
            description = null;
        }
        AdEventEntity adEvent = new AdEventEntity(getSlotKey(), "user_click", placementId, title, description);
        AdEventDao.getInstance().insert(adEvent);
        DetectiveEvent detectiveEvent = new DetectiveEvent(4, adnConfig, map);
        DetectiveManager.getInstance().post(detectiveEvent);
        SdkTestPlug.getInstance().addAdEvent(engine, 4);
        if (product != null) {
            service = product.getViewTouchService();
        }
        if (service != null && adapter != null) {
            service.vibrate(mContext, adapter.getVibrateType());
        }
        RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
        if (adapter != null && ruleEngineService != null && ruleEngineService.isEnable()) {
            ruleEngineService.onAdClick(adapter);
        }
        ClickReporter.onAdClicked(adapter);
        onAdClickedExtra(adapter);
    }

    /**
     * On the main thread the event goes to the adapter inline; from any other thread it is posted
     * to handler 2.
     */
    protected void notifyAdEvent(final AdnAdapter adapter, final int event, final Object extInfo) {
        if (adapter != null) {
            NoahLog.logSession("Noah-Core", engine.getSessionId(), engine.getSlotKey(), TAG, "on event:" + StatsHelper.getEventName(event),
                    "adn name:" + adnConfig.getAdnName());
            if (ThreadHelper.isMainThread()) {
                adapter.onAdEvent(event, extInfo);
            } else {
                ThreadHelper.post(2, new Runnable() {
                    @Override
                    public void run() {
                        adapter.onAdEvent(event, extInfo);
                    }
                });
            }
        }
    }

    private boolean isAssetRequest() {
        return adnConfig.getAssetRequestType() == 1;
    }

    private boolean isAssetPhase() {
        return adnConfig.isRequestAssetPhase();
    }

    protected boolean isAtmosphereEnabled() {
        return getAdContext().getRemoteConfig().isSlotFlagEnabled(engine.getSlotKey());
    }

    /**
     * The adapter argument is ignored and the method is final, so subclasses change readiness
     * through isReadyForShowImpl.
     */
    @Override
    public final boolean isReadyForShow(AdnAdapter adapter) {
        return isReadyForShowImpl();
    }

    public boolean isReadyForShowImpl() {
        return currentAdapter != null && getFirstAd() != null;
    }

    /**
     * Disabling the cache wins over cache-only. With cache disabled and onlyRequestCache true this
     * returns false, so loadAd skips the cache block and requests the network, passing onlyCache
     * true in the request.
     */
    protected boolean shouldUseCache() {
        // 当前广告单元设置过了不用缓存
        if (adnConfig.isCacheDisabled()) {
            return false;
        }

        return (engine.getRequestInfo().useRerankCacheMediation || isOnlyCache());
    }

    /**
     * 当前是否只使用缓存，不用fetch
     */
    protected boolean isOnlyCache() {
        // Turned on by the request flag, or by the slot config key below set to 1; the key's
        // default of -1 leaves it off.
        return engine.getRequestInfo().onlyRequestCache
                || engine.getAdContext().getRemoteConfig().getInt(getSlotKey(), "sdk_load_only_cahce", -1) == 1;
    }

    /**
     * Returns null for a null ad; otherwise wraps the single pair for buildCacheShellList.
     */
    protected List<CacheShell> buildCacheShellsForAd(T data, AdProduct product, Map<String, String> extra) {
        if (data == null) {
            return null;
        }

        List<Pair<T, AdProduct>> adProductPairList = new ArrayList<>();
        adProductPairList.add(new Pair<>(data, product));
        return buildCacheShellList(adProductPairList, extra);
    }

    /**
     * Null ads are skipped. A product without advertiser info gets an empty advertiser name and is
     * queued for an asynchronous lookup, and the list is returned before that lookup finishes.
     * Shells can therefore enter the cache pool with an empty name and gain it, plus a policy id,
     * later.
     */
    protected List<CacheShell> buildCacheShellList(List<Pair<T, AdProduct>> adProductPairList, Map<String, String> extra) {
        if (CollectionUtil.isEmpty(adProductPairList)) {
            return null;
        }

        List<CacheShell> cacheShellList = new ArrayList<>();
        T adnAd;
        boolean waitGetBackupFlag;
        AdvertiserInfo adInfo;
        String advName;
        String transactionId;
        AdProduct product;
        int rtbPlan;
        // 缺少广告主信息的广告，等待查询返回后再补全
        final Map<AdProduct, CacheShell> waitForGetAdvName = new HashMap<>(8);
        CacheShell shell;

        for (Pair<T, AdProduct> adProductPair : adProductPairList) {
            adnAd = adProductPair.first;
            if (adnAd == null) {
                continue;
            }

            waitGetBackupFlag = false;
            transactionId = "";
            advName = "";
            rtbPlan = -1;
            product = adProductPair.second;
            if (product != null) {
                transactionId = product.getAdId();
                adInfo = product.getAdvertiserInfo();
                if (adInfo != null) {
                    advName = adInfo.advName;
                } else {
                    waitGetBackupFlag = true;
                }
                // Key 1111 is read with default -1, so a product without it gives rtbPlan -1.
                rtbPlan = product.get(1111, -1);
            }

            RunLog.d(TAG,"create CacheShell, adv: " + advName);
            shell = new CacheShell.Builder<T>()
                    .setSlotKey(adnConfig.getSlotKey())
                    .setAdnId(adnConfig.getAdnId())
                    .setPlacementId(adnConfig.getPlacementId())
                    .setPrice(getResolvedPrice(adnAd))
                    .setCacheCount(adnConfig.getCacheCount())
                    .setAd(adnAd)
                    .setAdId(transactionId)
                    .setAdvName(advName)
                    .setRtbPlan(rtbPlan)
                    .setAppKey(engine.getAppKey())
                    .setRequestTimeout(adnConfig.getRequestTimeout())
                    .setExpireTime(System.currentTimeMillis() + getCacheTimeout(adnAd))
                    .setBaseTime(getCacheTimeout(adnAd))
                    .setPriority(adnConfig.getPriority())
                    .setExtras(extra)
                    .build();
            cacheShellList.add(shell);

            if (waitGetBackupFlag) {
                waitForGetAdvName.put(product, shell);
            }
        }
        if (!CollectionUtil.isMapEmpty(waitForGetAdvName)) {
            List<AdProduct> adProductList = new ArrayList<>(waitForGetAdvName.keySet());
            AdInfoQueryService.getInstance().query(engine, adProductList, new AdInfoQueryCallback() {
                @Override
                public void onPartialResult(List<AdProduct> adProducts) {
                    // Called for both partial and final results, so a shell can be updated more
                    // than once as lookups return.
                    super.onPartialResult(adProducts);
                    updateCacheShells(adProducts);
                }

                @Override
                public void onResult(List<AdProduct> adProducts) {
                    super.onResult(adProducts);
                    updateCacheShells(adProducts);
                }

                private void updateCacheShells(List<AdProduct> adProducts) {
                    if (CollectionUtil.isEmpty(adProducts)) {
                        return;
                    }

                    AdvertiserInfo adInfo;
                    String advName = "";
                    int policyId;
                    CacheShell shell;
                    for (AdProduct product : adProducts) {
                        shell = waitForGetAdvName.get(product);
                        if (shell != null) {
                            adInfo = product.getAdvertiserInfo();
                            if (adInfo != null) {
                                advName = adInfo.advName;
                                shell.setAdvName(advName);
                                RunLog.d(TAG,"update CacheShell success, adv: " + advName);
                            } else {
                                RunLog.d(TAG,"update CacheShell error");
                            }

                            // The policy id is written whether or not advertiser info came back.
                            policyId = product.getPolicyId();
                            shell.setPolicyId(policyId);
                        }
                    }
                }
            });

        }

        return cacheShellList;
    }

    /**
     * A positive live expiry from CacheUtils for this slot, network and ad type wins. A value of 0
     * or less falls back to the placement's configured cache expiry.
     */
    private long getCacheTimeout(T ad) {
        long expired = CacheUtils.getCacheLiveExpireTime(engine.getSlotKey(), getAdnInfo().getAdnId(), getAdType(ad));
        if (expired > 0) {
            return expired;
        }

        return adnConfig.getCacheExpireTime();
    }

    @Override
    public void attachRecyleService(RecycleService service) {
        recycleService = service;
    }

    // ========================================================
    // 子类实现
    // ========================================================

    /**
     * 当前 adn 是否需要自主进行下载二次确认
     */
    protected boolean needDownloadConfirm() {
        // By default the request's own setting decides.
        return engine.getRequestInfo().needDownloadConfirm;
    }

    /**
     * Collects the adapters' products, skipping null adapters. With no adapters the callback is
     * never invoked.
     */
    protected void queryAdvertiserInfo(AdInfoQueryService.Callback callback) {
        List<AdnAdapter> adapters = getAdAdapters();
        if (CollectionUtil.isEmpty(adapters)) {
            return;
        }
        List<AdProduct> products = new ArrayList<>();
        for (AdnAdapter adapter : adapters) {
            if (adapter != null) {
                products.add(adapter.getAdProduct());
            }
        }
        AdInfoQueryService.getInstance().query(engine, products, callback);
    }

    /**
     * The default -1 means no native price. getRealTimePrice then skips the discount, and
     * getResolvedPrice stays -1 unless a custom or fetched price exists.
     */
    protected double getBasePrice(Object ad) {
        return -1;
    }

    /**
     * 请求广告
     */
    protected abstract void loadAds(AdLoader.Request<T> request);

    /**
     * 广告类型, 默认不支持时回到-1
     */
    protected int getAdType(Object ad) {
        return -1;
    }

    protected int getDisplayType(Object ad) {
        return -1;
    }

    /**
     * Hook run by handleLoadedAds just before the receive reports. Subclasses create or fill
     * adapters here, because reportAdReceive and dispatchLoadResult read adAdapters right after.
     */
    protected void prepareAds(List<T> ads) {
    }

    protected String getExtraInfo(Object ad) {
        return "";
    }

    protected String getExtraLabel(Object ad) {
        return "";
    }

    protected void onAdapterAttached(AdnAdapter adapter) {
    }

    protected int getSlideType(Object ad) {
        return -1;
    }

    protected int getShakeStyle(Object ad) {
        return -1;
    }

    /**
     * Defaulting to true means getDiscountRate computes a discount for every ad unless a subclass
     * says otherwise.
     */
    protected boolean isDiscountAllowed(Object ad) {
        return true;
    }

    public void generateAdAdapterByCacheShell(CacheShell<T> cacheShell) {
    }

    @Override
    public int getApkDownloadStatus(AdnAdapter adapter) {
        return -1;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void queryRewards(IRewardsQueryCallback callback) {
    }

    protected void onAdShownExtra(AdnAdapter adapter) {
        // do nothing
    }

    protected void onAdClickedExtra(AdnAdapter adapter) {
        // do nothing
    }

    protected boolean needsLegacyShake() {
        return false;
    }

    @Override
    public void retryLoadAd() {

    }

    @Override
    public void recycleRerankAd(AdnAdapter adapter, Map<String, String> extraMap) {
    }

    /**
     * Looks for the adapter's own download task first, then the shared one; null when neither
     * exists or the adapter is null.
     */
    @Override
    public DownloadApkInfo getDownloadApkInfo(AdnAdapter adapter) {
        if (adapter != null) {
            DownloadTask downloadTask = downloadTasks.get(adapter);
            if (downloadTask != null) {
                return downloadTask.getDownloadApkInfo();
            } else if (this.downloadTask != null) {
                return this.downloadTask.getDownloadApkInfo();
            }
        }
        return null;
    }


    /**
     * The callback is always answered, with null when there is no adapter or no task, so it must
     * not be null.
     */
    @Override
    public void fetchDownloadApkInfo(AdnAdapter adapter, IFetchDownloadApkInfoCallback callback) {
        if (adapter != null) {
            DownloadTask downloadTask = downloadTasks.get(adapter);
            if (downloadTask != null) {
                downloadTask.fetchDownloadApkInfo(callback);
            } else if (this.downloadTask != null) {
                this.downloadTask.fetchDownloadApkInfo(callback);
            } else {
                callback.onFinish(null);
            }
        } else {
            callback.onFinish(null);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdnAdapter adapter, IDownloadConfirmListener listener) {
    }

    /**
     * The reuse service keeps a cached ad for reuse and destroys any other. Only the per-adapter
     * download task is forgotten. The shared downloadTask is kept.
     */
    public void destroy(AdnAdapter adapter) {
        ReuseCacheService.getInstance().onAdDestroy(adapter);
        downloadTasks.remove(adapter);
    }

    @Override
    public void sendWinNotification(AdnAdapter adnAdapter, int adnPrice) {

    }

    @Override
    public void sendLossNotification(AdnAdapter adnAdapter, int winPrice, int lossReason) {
    }
    /** What a native network request receives: the listener of the load. */
    public static class LoadRequest<T> {
        public Listener<T> listener;

        public interface Listener<T> {
            void onAdLoaded(List<T> ads);

            void onAdError(AdError error);
        }
    }

    /**
     * createProduct stores these two values only when getAdExtras returns a non-null instance.
     */
    public interface ExtraInfo {
        String getCreativeId();
        String getRequestId();
    }

    /**
     * Acts only when "use_huichuan_prime" is 1 (the default) and ecpm is at least 0. A slotKey
     * listed in the comma-separated blacklist is excluded. A whitelist other than "*" admits only
     * the listed integer eCPMs. For example whitelist "50,80" and ecpm 80.7 match "80", so key
     * 1047, which the base product uses for priority, becomes 80.7 and key 1063 becomes 1.
     */
    protected void applyHuichuanPrime(double ecpm, AdProduct adn, String slotKey) {
        if (engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "use_huichuan_prime", 1) == 1 && ecpm >= 0) {
            boolean isCanHuichuanPrime = true;
            String hcBlacklist = engine.getAdContext().getRemoteConfig().getString(engine.getSlotKey(), "use_huichuan_prime_blacklist", "");
            // The blacklist is checked against the slotKey argument, while both config lookups use
            // the engine's slot key.
            if (slotKey != null && !TextUtils.isEmpty(hcBlacklist)) {
                String[] slotKeys = hcBlacklist.split(",");
                for (String noSlot : slotKeys) {
                    if (noSlot.equals(slotKey)) {
                        isCanHuichuanPrime = false;
                        break;
                    }
                }
            }
            if (isCanHuichuanPrime) {
                String hcWhitelist = engine.getAdContext().getRemoteConfig().getString(engine.getSlotKey(), "use_huichuan_prime_whitelist", "*");
                if (!"*".equals(hcWhitelist)) {
                    isCanHuichuanPrime = false;
                    String[] allowIntEcpms = hcWhitelist.split(",");
                    // The cast truncates, so 80.7 compares as "80"; ecpm is already known to be at
                    // least 0 here.
                    String nowIntEcpm = String.valueOf((int)ecpm);
                    for (String allowIntEcpm : allowIntEcpms) {
                        if (nowIntEcpm.equals(allowIntEcpm)) {
                            isCanHuichuanPrime = true;
                            break;
                        }
                    }
                }
            }
            if (isCanHuichuanPrime) {
                adn.put(1047, ecpm);
                adn.put(1063, 1);
            }
        }
        // Written in every case, even when the switch is off or ecpm is negative.
        adn.put(1062, ecpm);
    }
}
