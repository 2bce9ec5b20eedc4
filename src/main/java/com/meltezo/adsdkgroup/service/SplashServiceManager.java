/*
 * Wraps the SDK-level splash load with timing and analytics. A start time is taken first, then the
 * request goes to AdSDK. On success the ad is stamped with its arrival time, a
 * "splash_load_finish" hit is sent and the ad is passed to the caller. On failure
 * SplashAdCacheManager is asked for a fallback ad, which is reported as a finish tagged "maxdata"
 * and handed out as a success. Only when no fallback exists is "splash_load_error" sent and the
 * failure forwarded.
 */
package com.meltezo.adsdkgroup.service;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.mid.MidHitService;
import com.meltezo.adsdkgroup.model.cache.SplashAdCacheManager;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;

public class SplashServiceManager {
    private static Handler handler = new Handler();

    // 加载开屏广告
    public static void loadSplash(Activity activity, BaseAdRequestConfig baseAdRequestConfig, AdCallBack<CAdSplashData> baseCallBack) {
        ALog.d("adSdk 开屏new adId:" + baseAdRequestConfig.getRequestPosid());
        // Taken before the asynchronous call, so every hit's "minus" is the elapsed milliseconds
        // of the whole load. For example, an ad arriving 850 ms later reports minus=850, and
        // element_page carries this raw start time.
        long startTime = System.currentTimeMillis();
        MidHitService.hitAppUseTm("loadSplash");
        AdSDK.instance().loadSplash(activity, baseAdRequestConfig, new AdCallBack<CAdSplashData>() {

            @Override
            public void onAdLoad(CAdSplashData cSplashData) {
                // The arrival time is stored on the ad before the caller sees it, so later code
                // can tell how old the ad is.
                cSplashData.setLoadTime(System.currentTimeMillis());

                HitProperty.hit("AdData")
                        .put("ad_action", "splash_load_finish")
                        .put("product", AdSDK.instance().getUserProperty().getProduct())
                        .put("minus", System.currentTimeMillis() - startTime)
                        .put("element_page", String.valueOf(startTime))
                        .put("element_name", String.valueOf(AdSDK.isFirstCacheLoad_splash))
                        .put("element_uri", cSplashData.isCache())
                        .send();
                // Cleared after the hit is sent, so the first successful load still reports the
                // flag's earlier value in element_name. The fallback path in onAdFail never clears
                // it.
                AdSDK.isFirstCacheLoad_splash = false;
                ALog.d("adSdk 开屏new  time---:" + (System.currentTimeMillis() - startTime));
                baseCallBack.onAdLoad(cSplashData);
            }

            @Override
            public void onAdFail(String errorMsg) {
                // A failed network load can still end as a success when the cache manager holds an
                // ad. The caller then gets onAdLoad and never learns that the request failed.
                CAdSplashData cAdSplashData = SplashAdCacheManager.getInstance().getMaxSplash();
                if (cAdSplashData != null) {
                    // 有兜底数据
                    HitProperty.hit("AdData")
                            .put("ad_action", "splash_load_finish")
                            .put("product", AdSDK.instance().getUserProperty().getProduct())
                            .put("minus", System.currentTimeMillis() - startTime)
                            .put("element_page", String.valueOf(startTime))
                            .put("element_name", String.valueOf(AdSDK.isFirstCacheLoad_splash))
                            .put("element_uri", cAdSplashData.isCache())
                            .put("extend1", cAdSplashData.getECPM())
                            .put("extend2", "maxdata")
                            .send();
                    baseCallBack.onAdLoad(cAdSplashData);

                } else {
                    // adPage stays empty unless there is a non-empty message and the current
                    // config enables error-log upload, while element_page below always carries
                    // errorMsg.
                    String adPage = "";
                    if (!TextUtils.isEmpty(errorMsg)
                            && AdConfigData.getInstance().getConfig() != null
                            && AdConfigData.getInstance().getConfig().isUploadErrorLog) {
                        adPage = errorMsg;
                    }

                    HitProperty.hit("AdData")
                            .put("ad_action", "splash_load_error")
                            .put("product", AdSDK.instance().getUserProperty().getProduct())
                            .put("element_page", errorMsg)
                            .put("minus", System.currentTimeMillis() - startTime)
                            .put("ad_page", adPage)
                            .put("pos_id", baseAdRequestConfig.getRequestPosid())
                            .send();
                    ALog.d("adSdk 开屏new  失败---:" + (System.currentTimeMillis() - startTime) + " " + errorMsg);
                    // Reached only when both the network load and the cache fallback produced
                    // nothing.
                    baseCallBack.onAdFail(errorMsg);
                }
            }
        });

    }

}
