/*
 * Adapts a splash template ad from DMAdSdk to the SplashAdnBase flow. loadAd signals that loading
 * has started, requests a template with a 0 by 0 view size, caches a loaded ad and starts
 * rendering. A successful render installs the show, click and close listener and passes the ad to
 * onTemplateLoaded, which stores it in templateAd and hands its ids, price and response JSON to
 * the base class. show then draws the stored ad into the caller's container, and destroy releases
 * and clears it. A load or render failure, or any Throwable raised while starting the request,
 * ends in onLoadError.
 */
package com.elravo.adn.domob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.elravo.api.AdError;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.SplashAdnBase;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.adn.load.AdnLoadRequest;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.frequently.AdCache;
import com.elravo.sdk.util.ResUtils;

import org.json.JSONObject;

public class DomobSplashAdn extends SplashAdnBase<DMTemplateAd> {
    private static final String TAG = "DomobSplashAdn";
    /**
     * Set only in onTemplateLoaded and cleared by destroy. While it is null, show logs a failure
     * and the bidding notifications skip the SDK call.
     */
    private DMTemplateAd templateAd;

    public DomobSplashAdn(AdnConfig oppoConfig, AdEngine engine) {
        super(oppoConfig, engine);
        DomobHelper.initIfNeeded(engine.getAdContext());
        adEngine.reportEvent(70, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
    }

    @Override
    protected void loadAd(final AdnLoadRequest<DMTemplateAd> adapter) {
        super.loadAd(adapter);
        // startLoad is signalled before the SDK is called. Every later failure in this class goes
        // through onLoadError instead of the request callback.
        adapter.callback.startLoad();
        try {
            DMAdConfig dmAdConfig = new DMAdConfig()
                    .setRequestId(adEngine.getSessionId())
                    .setTemplateViewSize(0, 0)
                    .setCodeId(adnConfig.getPlacementId());
            DMAdSdk.getInstance().loadSplashAdTemplate(resolveContext(),dmAdConfig,new DMSplashAdListener(){
                @Override
                public void onLoadSuccess(DMTemplateAd ad) {
                    // A null ad on load success is treated as an empty response with event 101,
                    // and nothing is cached or rendered.
                    if (ad == null) {
                        adEngine.reportEvent(101, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                        onLoadError(new AdError("splash ad response is empty"));
                        return;
                    }
                    AdCache.getInstance().cache(adnConfig,ad);
                    ad.startRender();
                }

                @Override
                public void onLoadFail(int code, String msg) {
                    // Eviction happens on both load and render failure, because onRenderFail
                    // delegates here.
                    AdCache.getInstance().evict(adnConfig,null);
                    adEngine.reportEvent(74, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                    RunLog.i("Noah-Core",adEngine.getSessionId(),adEngine.getSlotKey(), TAG,"domob splash onError code = " + code + " message = " + msg);
                    onLoadError(new AdError("splash ad error: code = " + code + " msg = "+msg));
                }

                @Override
                public void onRenderSuccess(DMTemplateAd templateAd) {
                    templateAd.setSplashAdListener(new DMTemplateAd.SplashAdListener(){

                        @Override
                        public void onAdShow() {
                            RunLog.d(TAG,"onAdShow");
                            adEngine.reportEvent(97, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                            trackShow(adnAdapter);
                        }

                        @Override
                        public void onAdClick() {
                            RunLog.d(TAG,"onAdClick");
                            adEngine.reportEvent(98, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                            RunLog.i("Noah-Core",adEngine.getSessionId(),adEngine.getSlotKey(), TAG,"domob splash clicked");
                            trackClick(adnAdapter);
                        }

                        @Override
                        public void onAdClose(int closeType) {
                            // 1: 倒计时点击关闭, 其他: 播放结束，自动关闭
                            RunLog.d(TAG,"onAdClose, closeType: " + closeType);
                            // For example, closeType 1 reports event 110 and forwards adn event
                            // 10, while closeType 0 or 2 reports event 111 and forwards adn event
                            // 11.
                            if (closeType == 1) {
                                adEngine.reportEvent(110, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                                notifyAdnEvent(adnAdapter, 10, null);
                            } else {
                                //播放结束，自动关闭
                                adEngine.reportEvent(111, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                                notifyAdnEvent(adnAdapter, 11, null);
                            }
                        }
                    });
                    // After event 73, the ad goes to onTemplateLoaded and setFinished(false) is
                    // called. The asset id from adnAdapter's ad info is then reported, or an empty
                    // string when adnAdapter is null.
                    adEngine.reportEvent(73, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                    onTemplateLoaded(templateAd);
                    setFinished(false);
                    reportAssetId(adnAdapter != null ? adnAdapter.getAdInfo().getAssetId() : "");
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    RunLog.d(TAG,"onRenderFail,code: "+code+" ,msg: "+msg);
                    onLoadFail(code,msg);
                }
            });

        } catch (Throwable throwable) {
            adEngine.reportEvent(74, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
            RunLog.i("Noah-Core",
                    adEngine.getSessionId(),adEngine.getSlotKey(), TAG,"oppo splash onError: " + Log.getStackTraceString(throwable));
            onLoadError(new AdError("splash ad error: " + Log.getStackTraceString(throwable)));
        }
    }

    private Context resolveContext() {
        // Uses the engine's Activity when it is still available, otherwise the application
        // context.
        Context context = adEngine.getActivityRef() == null ? null : adEngine.getActivityRef().get();
        if (context == null) {
            context = AdContext.getApplicationContext();
        }
        return context;
    }

    private void onTemplateLoaded(DMTemplateAd template) {
        // When an adapter already exists, this reports event 99 and returns. It then neither
        // stores the new template nor calls the base class.
        if (adnAdapter != null) {
            adEngine.reportEvent(99, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
            return;
        }
        if (template == null) {
            adEngine.reportEvent(101, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
            onLoadError(new AdError("splash ad response is empty"));
            return;
        }
        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "oppo splash loaded");
        templateAd = template;
        // The response JSON is read through feedFieldPath, where the rewarded adapter uses
        // nativeFieldPath.
        JSONObject unifiedResponse = DomobHelper.getResponseContent(template, DomobHelper.feedFieldPath);
        // The map returned by onTemplateResultWithExtras gets the drawable resource
        // noah_sdk_domob_ad_logo under key 1116.
        onTemplateResultWithExtras(DomobHelper.getAdId(unifiedResponse), getCreativeId(templateAd), getPrice(templateAd), null, unifiedResponse,false,-1L).put(1116, ResUtils.getDrawable("noah_sdk_domob_ad_logo"));
    }

    @Override
    protected double getPrice(Object rawAd) {
        if (rawAd instanceof DMTemplateAd) {
            return ((DMTemplateAd) rawAd).getBidPrice();
        }
        return -1;
    }


    @Override
    public void show(ViewGroup container) {
        // Event 106 is reported on every show call, ready or not. The container is emptied before
        // the SDK draws into it, so the splash replaces whatever views were there.
        adEngine.reportEvent(106, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
        if (templateAd != null && templateAd.isReady()) {
            container.removeAllViews();
            templateAd.showSplashAd(container);
        } else {
            RunLog.e("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "show ad failed, ad is not ready");
        }
    }

    @Override
    public void destroy() {
        adEngine.reportEvent(71, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
        if (templateAd != null) {
            templateAd.destroy();
            // Clearing the field means a second destroy, a later show or a later bidding
            // notification skips the SDK call.
            templateAd = null;
        }
    }

    @Override
    public void sendLossNotification(AdnAdapter ad, int winPrice, int lossReason) {
        super.sendLossNotification(ad, winPrice, lossReason);
        if (templateAd != null) {
            // As in the rewarded adapter, the loss goes to the SDK as price -1 with code UNKNOWN,
            // whatever arguments were given.
            templateAd.biddingFailed(-1, DMAdBiddingCode.UNKNOWN);
        }
    }

    @Override
    public void sendWinNotification(AdnAdapter ad, int winPrice) {
        super.sendWinNotification(ad, winPrice);
        if (templateAd!=null) {
            // The winning price reaches the SDK unchanged, and only when an ad is stored.
            templateAd.biddingSuccess(winPrice);
        }
    }
}
