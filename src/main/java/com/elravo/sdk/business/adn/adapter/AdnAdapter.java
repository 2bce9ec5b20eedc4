package com.elravo.sdk.business.adn.adapter;

import android.util.Log;
import android.view.ViewGroup;

import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.constant.ClickExtra;

/**
 * The handle of one loaded ad: its data ({@link AdProduct}), the ADN placement that produced it
 * and the request it belongs to. The ADN code reports the ad's events to it. Identity equality,
 * so it can key maps.
 */
public class AdnAdapter {
    private static final String TAG = "Noah-Adapter";
    private static final int KEY_VIBRATE_TYPE = 2040;
    private static final int KEY_AD_SOURCE_TYPE = 2041;

    private final AdProduct adProduct;
    private final AdnHost adnHost;
    private AdEngine adEngine;
    private int requestType;
    private volatile boolean destroyed;
    private volatile boolean shown;
    private volatile boolean clicked;
    private volatile boolean closed;
    private volatile int downloadStatus;
    protected final AdContainerHelper adContainerHelper = new AdContainerHelper();
    private volatile EventListener eventListener;

    /** Hears the events of the ad once the one who shows it has set it. */
    public interface EventListener {
        void onAdClicked();

        void onAdClosed();

        /** A network's own event code; for rewarded video 1 shown, 3 reward, 4 video complete, 10 skipped. */
        void onAdEvent(int event, Object extra);
    }

    public AdnAdapter(AdProduct adProduct, AdnHost adnHost, AdEngine adEngine) {
        this.adProduct = adProduct;
        this.adnHost = adnHost;
        this.adEngine = adEngine;
    }

    /** Lifetime of a creative in ms: the slot's "creative_expire_minute" (30 by default). */
    public static long getCreativeExpiredIntervalTime(RemoteConfig config, AdnConfig adnConfig) {
        int minutes = config == null ? 30 : config.getInt(adnConfig.getSlotKey(), "creative_expire_minute", 30);
        return minutes * 60 * 1000L;
    }

    public ViewGroup getContainerView() {
        return null;
    }

    public AdProduct getAdProduct() {
        return adProduct;
    }

    public AdProduct getAdnProduct() {
        return adProduct;
    }

    public AdProduct getAdAssets() {
        return adProduct;
    }

    public AdProduct getAdInfo() {
        return adProduct;
    }

    public AdProduct getAdItemInfo() {
        return adProduct;
    }

    public AdProduct getAdData() {
        return adProduct;
    }

    public AdProduct getRequestInfo() {
        return adProduct;
    }

    public AdnConfig getAdnInfo() {
        return adProduct.getAdnInfo();
    }

    public AdnHost getAdnHost() {
        return adnHost;
    }

    public AdEngine getAdEngine() {
        return adEngine;
    }

    public AdEngine getAdTask() {
        return adEngine;
    }

    public AdEngine getAppInfo() {
        return adEngine;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void bindRequest(AdEngine engine) {
        this.adEngine = engine;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public double getPrice() {
        return adProduct.getPrice();
    }

    public int getAdSourceType() {
        return adProduct.get(KEY_AD_SOURCE_TYPE, 0);
    }

    public int getVibrateType() {
        return adProduct.get(KEY_VIBRATE_TYPE, 0);
    }

    public boolean isDownloadAd() {
        return adProduct.isDownload();
    }

    public CacheInfo getCacheInfo() {
        return new CacheInfo(adProduct.isFromInsuranceCache());
    }

    public void onCached() {
        adProduct.put(AdProduct.KEY_IN_INSURANCE_CACHE, 1);
    }

    public void onFetchedFromCache() {
        adProduct.put(AdProduct.KEY_IN_INSURANCE_CACHE, 0);
    }

    public void onAdvInfoReady() {
        Log.d(TAG, "advertiser info ready " + adProduct.getAdId());
    }

    public void onAdShown() {
        shown = true;
    }

    public void markClicked() {
        clicked = true;
    }

    public void onAdClicked(ClickExtra extra) {
        clicked = true;
        EventListener l = eventListener;
        if (l != null) {
            l.onAdClicked();
        }
    }

    public void onAdClosed() {
        closed = true;
        EventListener l = eventListener;
        if (l != null) {
            l.onAdClosed();
        }
    }

    public void onDownloadStatusChanged(int status) {
        downloadStatus = status;
    }

    public void onAdEvent(int event, Object extra) {
        Log.d(TAG, "ad event " + event + " " + extra);
        EventListener l = eventListener;
        if (l != null) {
            l.onAdEvent(event, extra);
        }
    }

    /** Hook for ADNs that render after loading. */
    public void startRender() {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Where this ad came from, for the stats. */
    public static class CacheInfo {
        private final boolean fromInsCache;

        CacheInfo(boolean fromInsCache) {
            this.fromInsCache = fromInsCache;
        }

        public boolean isFromInsCache() {
            return fromInsCache;
        }
    }
}
