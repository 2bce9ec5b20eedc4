/*
 * Adapts a rewarded-video template ad from DMAdSdk to the RewardAdnBase load, show and bidding
 * flow. loadAd asks the SDK for an ad. On load success the ad is cached in AdCache and rendered.
 * Only a successful render installs the playback listener and passes a one-element list to the
 * load request's callback. onAdResponse then keeps the first non-null ad in templateAd, which
 * show, destroy and the win and loss bidding notifications use afterwards. Playback callbacks
 * report engine events, track show, click and close, and forward numbered adn events through
 * notifyAdnEvent.
 */
package com.elravo.adn.domob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.elravo.api.AdError;
import com.elravo.baseutil.ListUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.RewardAdnBase;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.adn.load.AdnLoadRequest;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.frequently.AdCache;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class DomobRewardedVideoAdn extends RewardAdnBase<DMTemplateAd> {
    private static final String TAG = "DomobRewardedVideoAdn";
    /**
     * Assigned only in onAdResponse. While it is null, show logs a failure, and destroy and the
     * bidding notifications skip the SDK call.
     */
    private DMTemplateAd templateAd;

    public DomobRewardedVideoAdn(AdnConfig adnConfig, AdEngine adEngine) {
        super(adnConfig, adEngine);
        // SDK setup goes through DomobHelper.initIfNeeded before any load can start. Every event
        // this class reports carries the same pair of values: the adn id as a string and the
        // placement id.
        DomobHelper.initIfNeeded(adEngine.getAdContext());
        this.adEngine.reportEvent(70, new String[]{String.valueOf(this.adnConfig.getAdnId()), this.adnConfig.getPlacementId()});
    }

    @Override
    protected void loadAd(AdnLoadRequest<DMTemplateAd> adapter) {
        super.loadAd(adapter);
        // The local config string under key ali_utdid is sent as the ad config's third-party user
        // id.
        String ua = adEngine.getAdContext().getLocalConfig().getString("ali_utdid");
        // The engine's session id is used as the request id, so SDK requests can be matched to the
        // current session.
        DMAdConfig adConfig = new DMAdConfig()
                .setRequestId(adEngine.getSessionId())
                .setCodeId(adnConfig.getPlacementId())
                .setThirdUserId(ua);
        // Loading caches the ad and starts rendering. The adapter hears of success only from
        // onRenderSuccess, or of failure from onLoadFail or onRenderFail.
        DMAdSdk.getInstance().loadRewardVideoAdTemplate(resolveContext(), adConfig, new DMRewardAdListener() {
            @Override
            public void onLoadSuccess(DMTemplateAd templateAd) {
                RunLog.d(TAG, "onLoadSuccess");
                // The raw ad is cached before rendering starts. onLoadFail evicts this placement's
                // entry, so a failed render, which goes through onLoadFail, also clears it.
                AdCache.getInstance().cache(adnConfig, templateAd);
                templateAd.startRender();
            }

            @Override
            public void onLoadFail(int code, String msg) {
                RunLog.e(TAG, "onLoadFail, code: "+code + " , msg: " + msg);
                AdCache.getInstance().evict(adnConfig,null);
                adapter.callback.onError(new AdError(code,msg));
            }

            @Override
            public void onRenderSuccess(DMTemplateAd templateAd) {
                RunLog.d(TAG, "onRenderSuccess");
                // The playback listener is attached only after a successful render, so playback
                // events can arrive only for an ad that was handed to the load request.
                templateAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
                    @Override
                    public void onAdShow() {
                        RunLog.d(TAG, "onAdShow");
                        adEngine.reportEvent(97, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "reward onAdShow");
                        // A show is both tracked and forwarded as adn event 1. Click and close are
                        // only tracked and never forwarded.
                        trackShow(adnAdapter);
                        notifyAdnEvent(adnAdapter, 1, null);
                    }

                    @Override
                    public void onAdClick() {
                        adEngine.reportEvent(98, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "reward onAdClick");
                        trackClick(adnAdapter);
                    }

                    @Override
                    public void onAdClose() {
                        adEngine.reportEvent(113, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "reward onAdClose");
                        trackClose(adnAdapter);
                    }

                    @Override
                    public void onVideoError() {
                        // Video errors are only logged. No event is reported and nothing is
                        // forwarded.
                        RunLog.e("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "domob reward video error");
                    }

                    @Override
                    public void onVideoComplete() {
                        RunLog.i(TAG,"onVideoComplete");
                        adEngine.reportEvent(111, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "reward onVideoEnd");
                        notifyAdnEvent(adnAdapter, 4, null);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, Bundle extraInfo) {
                        // Only a valid reward reports event 112 and forwards adn event 3. An
                        // invalid reward logs the message string from the extras bundle, or an
                        // empty string when no bundle is given.
                        if (isRewardValid) {
                            adEngine.reportEvent(112, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                            RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "reward onReward");
                            notifyAdnEvent(adnAdapter, 3, null);
                        } else {
                            String msg = "";
                            if (extraInfo != null) {
                                msg = extraInfo.getString("message");
                            }
                            RunLog.e(TAG, "reward onReward failed,msg: " + msg);
                        }
                    }

                    @Override
                    public void onSkipVideo() {
                        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "reward onSkipVideo");
                        adEngine.reportEvent(110, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
                        // A skip forwards adn event 10, the same number the splash adapter
                        // forwards when its countdown close is tapped.
                        notifyAdnEvent(adnAdapter,10,null);
                    }
                });
                // Collections.singletonList gives an immutable one-element list. onAdLoaded is the
                // only success signal the load request receives.
                adList = Collections.<DMTemplateAd>singletonList(templateAd);
                adapter.callback.onAdLoaded(adList);
            }

            @Override
            public void onRenderFail(int code, String msg) {
                RunLog.e(TAG,"onRenderFail, code: "+code + " , msg: " + msg);
                // A render failure reuses the load-failure path, so the cache entry is evicted and
                // the callback gets an AdError carrying the render code and message.
                onLoadFail(code,msg);
            }
        });
    }

    private Context resolveContext() {
        // Falls back to the application context when the engine has no Activity reference or the
        // reference's get() returns null. This lets a load run without a live Activity.
        Context context = adEngine.getActivityRef() == null ? null : adEngine.getActivityRef().get();
        if (context == null) {
            context = AdContext.getApplicationContext();
        }
        return context;
    }

    private void reportEmptyResponse() {
        // Shared by both empty cases in onAdResponse: an empty list and a null first element. Both
        // report event 99 and fail the load with one fixed message.
        adEngine.reportEvent(99, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
        onLoadError(new AdError("reward ad response is empty"));
        RunLog.i("Noah-Core", adEngine.getSessionId(), adEngine.getSlotKey(), TAG, "domob load reward ad empty");
    }

    @Override
    protected void onAdResponse(List<DMTemplateAd> list) {
        super.onAdResponse(list);
        if (ListUtil.isEmpty(list)) {
            reportEmptyResponse();
            return;
        }
        // Only the first ad in the list is used, and any further ads are ignored.
        DMTemplateAd dmTemplateAd = list.get(0);
        if (dmTemplateAd == null) {
            reportEmptyResponse();
            return;
        }
        templateAd = dmTemplateAd;
        JSONObject responseContent = DomobHelper.getResponseContent(dmTemplateAd, DomobHelper.nativeFieldPath);
        // When the response JSON cannot be read, the ad id falls back to an empty string. The
        // creative id and price still come from the ad itself.
        onTemplateResult(responseContent != null ? DomobHelper.getAdId(responseContent) : "", getCreativeId(dmTemplateAd), getPrice(dmTemplateAd), responseContent);
    }

    @Override
    protected double getPrice(Object rawAd) {
        // Returns the SDK bid price for a DMTemplateAd and -1 for anything else, including null,
        // because instanceof is false for null.
        if (rawAd instanceof DMTemplateAd) {
            return ((DMTemplateAd) rawAd).getBidPrice();
        }
        return -1;
    }
    @Override
    public void show() {
        Activity activity = getActivity();
        // Showing needs a stored ad that the SDK reports as ready and a current Activity. If
        // either is missing it only logs, and no listener callback follows.
        if (templateAd != null && templateAd.isReady() && activity != null) {
            templateAd.showRewardVideoAd(activity);
        }else{
            RunLog.e("Noah-Core",adEngine.getSessionId(),adEngine.getSlotKey(),TAG,"show ad failed, ad is not ready or activity is null");
        }
    }

    @Override
    public void destroy() {
        // Event 71 is reported on every destroy, even when no ad was ever stored.
        adEngine.reportEvent(71, new String[]{String.valueOf(adnConfig.getAdnId()), adnConfig.getPlacementId()});
        if (templateAd != null) {
            templateAd.destroy();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void sendLossNotification(AdnAdapter ad, int winPrice, int lossReason) {
        // The loss is reported to the SDK with price -1 and code UNKNOWN, whatever winPrice and
        // lossReason were. This happens only after the base class has handled the loss.
        super.sendLossNotification(ad, winPrice, lossReason);
        if (templateAd != null) {
            templateAd.biddingFailed(-1, DMAdBiddingCode.UNKNOWN);
        }
    }

    @Override
    public void sendWinNotification(AdnAdapter ad, int winPrice) {
        // The winning price reaches the SDK unchanged, after the base class has handled it.
        super.sendWinNotification(ad, winPrice);
        if (templateAd!=null) {
            templateAd.biddingSuccess(winPrice);
        }
    }
}
