/*
 * Loads ads through the openadsdk for one BaseAdRequestConfig, using a TTAdManager and one shared
 * TTAdNative obtained in the constructor. Feed, native, draw-template, draw-feed and template ads
 * each keep a list used as a buffer. A public call hands out the head of that list and starts a
 * refill with a null callback once fewer than adCount remain; when the list is empty, the caller's
 * callback rides on the request and gets the first ad of the batch while the rest stay buffered.
 * Each AdSlot is built on first use and reused, so the first code id and sizes stick. Reward
 * video, full-screen video and splash loads are not buffered.
 */
package com.meltezo.adsdkgroup.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.utils.BArr;
import com.meltezo.adsdkgroup.utils.BStr;
import com.meltezo.adsdkgroup.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class TT {
    // 穿山甲广告配置信息
    private BaseAdRequestConfig adConfig;
    // feeds广告数据
    private List<TTFeedAd> ttFeedAds;
    /**
     * Built once by getAdSlotFeedAd and reused for every feed request, including background
     * refills.
     */
    private AdSlot adSlotFeedAd;

    // 原生广告数据
    private List<TTNativeAd> ttNativeAds;
    private AdSlot adSlotNativeAd;

    //模板广告数据
    private List<TTNativeExpressAd> ttTemplateAds;
    private AdSlot adSlotTemplateAd;
    /**
     * A separate slot from adSlotTemplateAd, although both are built from the same config fields.
     */
    private AdSlot adSlotDrawTemplateAd;

    //视频模板广告数据
    private List<TTNativeExpressAd> ttDrawTemplateAds;
    //视频动态广告数据
    private List<TTDrawFeedAd> ttDrawFeedAds;
    private AdSlot adSlotDrawFeedAd;

    //全屏视频广告
    private AdSlot adSlotFullScreenVideoAd;
    // 激励视频广告数据
    private AdSlot adSlotRewardVideoAd;


    /**
     * 穿山甲广告的控制器
     *
     * @param adConfig 所属广告配置信息
     */
    public TT(BaseAdRequestConfig adConfig) {
        this.adConfig = adConfig;
        // Runs during construction, so every load method can rely on ttAdNative already being set.
        setAppId();
    }

    /**
     * Filled by init, and loadSplashAd also dereferences it directly.
     */
    private TTAdManager ttAdManager;
    private void setAppId() {
        //TTAdSdk.getAdManager() 只能在 TTAdSdk.init 成功后调用
        if (ttAdManager == null) {
            // Must run before the createAdNative call below, which dereferences ttAdManager. The
            // context argument is not read by init.
            init(AdSDK.instance().getApplication());
        }
        if (ttAdNative == null) {
            // Created once per TT instance from the application context, not an Activity.
            ttAdNative = ttAdManager.createAdNative(AdSDK.instance().getApplication());
        }
    }

    /**
     * Shared by all buffered loaders and both video loaders; loadSplashAd creates its own instance
     * instead.
     */
    private TTAdNative ttAdNative;
    /**
     * Synchronized on this TT instance while it stores the manager returned by
     * TTAdSdk.getAdManager().
     */
    private synchronized void init(Context context) {
        ttAdManager = TTAdSdk.getAdManager();
    }

    public synchronized void loadFeedAd(AdCallBack<TTFeedAd> baseCallBack) {
        // With ads buffered the caller is answered at once, without waiting for the network.
        if(BArr.any(ttFeedAds)) {
            baseCallBack.onAdLoad(ttFeedAds.remove(0));
            // Refill rule, for example adCount=3 with two ads buffered: one is handed out, one
            // remains, 1 < 3, so a background request with a null callback appends a new batch
            // silently. While that request is in flight, further calls can start more refills.
            if (BArr.size(ttFeedAds) < adConfig.getAdCount()) {
                loadFeedADs(adConfig.getPosId(), null);
            }
        } else {
            // Empty buffer, so the caller waits for the network and is answered by the listener
            // below.
            loadFeedADs(adConfig.getPosId(), baseCallBack);
        }
    }

    private void loadFeedADs(String adId, final AdCallBack<TTFeedAd> adCallBack) {
        // An empty code id fails at once without any SDK call. For a background refill, whose
        // callback is null, this failure is silent.
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        ttAdNative.loadFeedAd(getAdSlotFeedAd(adId), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed background refill is dropped silently, and the buffer simply stays as
                // it was.
                if (adCallBack != null) {
                    adCallBack.onAdFail("tt loadFeedAd fail !!!" + s);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // The buffer field starts null and is created on the first successful response.
                if (ttFeedAds == null) {
                    ttFeedAds = new ArrayList<>();
                }
                if (BArr.any(list)) {
                    // The whole batch is appended first, then one ad is removed for a waiting
                    // caller. With a null callback all ads stay buffered for later calls.
                    ttFeedAds.addAll(list);
                    if (adCallBack != null) {
                        adCallBack.onAdLoad(ttFeedAds.remove(0));
                    }
                } else {
                    if (adCallBack != null) {
                        adCallBack.onAdFail("no tt FeedAd !!!");
                    }
                }
            }
        });
    }
    private AdSlot getAdSlotFeedAd(String adId) {
        // The adId argument matters only on the first call; later calls reuse this slot with the
        // code id it was built with. The batch size comes from adCount, the same number loadFeedAd
        // compares against.
        if (adSlotFeedAd == null) {
            adSlotFeedAd = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(160, 80)              //图片的建议尺寸
                    .setAdCount(adConfig.getAdCount())
                    .build();
        }
        return adSlotFeedAd;
    }


    /**
     *  请求原生广告
     *
     * @param baseCallBack
     */
    public void loadNativeAd(AdCallBack<TTNativeAd> baseCallBack) {
        // Same buffer-and-refill flow as loadFeedAd, but this method is not synchronized.
        if(BArr.any(ttNativeAds)) {
            baseCallBack.onAdLoad(ttNativeAds.remove(0));
            if (BArr.size(ttNativeAds) < adConfig.getAdCount()) {
                loadNativeADs(adConfig.getPosId(), null);
            }
        } else {
            loadNativeADs(adConfig.getPosId(), baseCallBack);
        }
    }
    private void loadNativeADs(String adId, final AdCallBack<TTNativeAd> adCallBack) {
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        ttAdNative.loadNativeAd(getAdSlotNativeAd(adId), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adCallBack != null) {
                    adCallBack.onAdFail("tt loadNativeAd fail !!!" + s);
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Same handling as the feed listener: create the buffer lazily, append the batch,
                // then serve a waiting caller from its head.
                if (ttNativeAds == null) {
                    ttNativeAds = new ArrayList<>();
                }
                if (BArr.any(list)) {
                    ttNativeAds.addAll(list);
                    if (adCallBack != null) {
                        adCallBack.onAdLoad(ttNativeAds.remove(0));
                    }
                } else {
                    if (adCallBack != null) {
                        adCallBack.onAdFail("no tt nativeAd !!!");
                    }
                }
            }
        });
    }

    private AdSlot getAdSlotNativeAd(String adId) {
        if (adSlotNativeAd == null) {
            // This slot asks for one ad per request regardless of adCount. Each refill therefore
            // adds at most one native ad, and an empty buffer is served directly from the
            // response.
            adSlotNativeAd = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(Ui.dip2px(300), Ui.dip2px(200))
                    .setUserID("")//用户id,必传参数
                    .setNativeAdType(2)
                    .setOrientation(1)
                    .build();
        }
        return adSlotNativeAd;
    }
    /**
     模板动态广告
     */
    public void loadDrawTempAd(AdCallBack<TTNativeExpressAd> baseCallBack){
        // Draw-template ads go through their own buffer and slot but follow the same flow as
        // template ads.
        if(BArr.any(ttDrawTemplateAds)) {
            baseCallBack.onAdLoad(ttDrawTemplateAds.remove(0));
            if (BArr.size(ttDrawTemplateAds) < adConfig.getAdCount()) {
                loadDrawTempAds(adConfig.getPosId(), null);
            }
        } else {
            loadDrawTempAds(adConfig.getPosId(), baseCallBack);
        }
    }

    private void loadDrawTempAds(String adId, final AdCallBack<TTNativeExpressAd> adCallBack) {
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        // Uses the draw-specific express loader, while loadTemplateADs uses loadNativeExpressAd
        // with a similarly built slot.
        ttAdNative.loadExpressDrawFeedAd(getAdSlotDrawTemplateAd(adId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adCallBack != null) {
                    // The failure text is the same as in loadDrawFeedAds, so a log line alone does
                    // not show which of the two draw loaders failed.
                    adCallBack.onAdFail("tt loadDrawFeedAd fail !!!" + s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (ttDrawTemplateAds == null) {
                    ttDrawTemplateAds = new ArrayList<>();
                }
                if (BArr.any(list)) {
                    ttDrawTemplateAds.addAll(list);
                    if (adCallBack != null) {
                        adCallBack.onAdLoad(ttDrawTemplateAds.remove(0));
                    }
                } else {
                    if (adCallBack != null) {
                        adCallBack.onAdFail("no tt drawFeedAd !!!");
                    }
                }
            }
        });
    }

    /**
     动态广告
     */
    public void loadDrawFeedAd(AdCallBack<TTDrawFeedAd> baseCallBack){
        // Same buffered flow, filling ttDrawFeedAds.
        if(BArr.any(ttDrawFeedAds)) {
            baseCallBack.onAdLoad(ttDrawFeedAds.remove(0));
            if (BArr.size(ttDrawFeedAds) < adConfig.getAdCount()) {
                loadDrawFeedAds(adConfig.getPosId(), null);
            }
        } else {
            loadDrawFeedAds(adConfig.getPosId(), baseCallBack);
        }
    }

    private void loadDrawFeedAds(String adId, final AdCallBack<TTDrawFeedAd> adCallBack) {
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        ttAdNative.loadDrawFeedAd(getAdSlotDrawFeedAd(adId), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adCallBack != null) {
                    adCallBack.onAdFail("tt loadDrawFeedAd fail !!!" + s);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (ttDrawFeedAds == null) {
                    ttDrawFeedAds = new ArrayList<>();
                }
                if (BArr.any(list)) {
                    ttDrawFeedAds.addAll(list);
                    if (adCallBack != null) {
                        adCallBack.onAdLoad(ttDrawFeedAds.remove(0));
                    }
                } else {
                    if (adCallBack != null) {
                        adCallBack.onAdFail("no tt drawFeedAd !!!");
                    }
                }
            }
        });
    }

    private AdSlot getAdSlotDrawFeedAd(String adId) {
        if (adSlotDrawFeedAd == null) {
            // Requests a single ad sized to the full screen width and height from Ui.
            adSlotDrawFeedAd = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                    .setAdCount(1)
                    .build();
        }
        return adSlotDrawFeedAd;
    }

    /**
     * 请求激励视频广告
     *
     * @param adCallBack
     */
    public void loadRewardVideoAd(AdCallBack<TTRewardVideoAd> adCallBack) {
        // No buffer: each call issues a fresh request, and the single ad from onRewardVideoAdLoad
        // goes straight to the caller.
        final String adId = adConfig.getPosId();
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        ttAdNative.loadRewardVideoAd(getAdSlotRewardVideoAd(adId), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adCallBack != null) {
                    adCallBack.onAdFail("tt loadRewardVideoAd fail !!!"+i + s);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (adCallBack != null) {
                    adCallBack.onAdLoad(ttRewardVideoAd);
                }
            }

            // Cache notifications are ignored; the caller is notified only from
            // onRewardVideoAdLoad or onError.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    private AdSlot getAdSlotRewardVideoAd(String adId) {
        if (adSlotRewardVideoAd == null) {
            // Normalizes the config type before comparing it. For example, 101523 is above 100000
            // and becomes 1015; 1015234 becomes 10152 after /100, then 1015 after /10; 10150
            // becomes 1015 after /10; and 1015 stays 1015.
            int adType = adConfig.getAdType();
            if (adType > 100000) {
                adType /= 100;
            }
            int type = adType > 10000 ? adType / 10 : adType;
            //模板广告
            if (adConfig != null && type == 1015) {
                // Only this branch sets an express view size, for a normalized type of 1015; any
                // other type gets the plain slot below.
                adSlotRewardVideoAd = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        // 期望图片的大小
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        // 期望模板广告view的size,单位dp
                        .setExpressViewAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setUserID("") //用户id,必传参数
                        .setOrientation(1) //期望视频的播放方向
                        .build();
            } else {
                adSlotRewardVideoAd = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setUserID("") //用户id,必传参数
                        .setOrientation(1) //期望视频的播放方向
                        .build();
            }

        }
        // The branch is decided on the first call only, and the cached slot is returned
        // afterwards.
        return adSlotRewardVideoAd;
    }

    /**
     * 加载全屏视频广告
     *
     * @param adCallBack
     */
    public void loadFullScreenVideoAd(AdCallBack<TTFullScreenVideoAd> adCallBack) {
        // Like loadRewardVideoAd, this is unbuffered, with one request per call.
        final String adId = adConfig.getPosId();
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        ttAdNative.loadFullScreenVideoAd(getAdSlotFullScreenVideoAd(adId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adCallBack != null) {
                    adCallBack.onAdFail("tt loadFullScreenVideoAd fail !!!" + s);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (adCallBack != null) {
                    adCallBack.onAdLoad(ttFullScreenVideoAd);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    private AdSlot getAdSlotFullScreenVideoAd(String adId) {
        if (adSlotFullScreenVideoAd == null) {
            // Same type normalization as for reward video, for example 1016 or 101612 both give
            // 1016, which selects the express-sized slot.
            int adType = adConfig.getAdType();
            if (adType > 100000) {
                adType /= 100;
            }
            int type = adType > 10000 ? adType / 10 : adType;
            //模板广告
            if (adConfig != null && type == 1016) {
                adSlotFullScreenVideoAd = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setExpressViewAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setOrientation(1) //期望视频的播放方向
                        .build();
            } else {
                adSlotFullScreenVideoAd = new AdSlot.Builder()
                        .setCodeId(adId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setOrientation(1) //期望视频的播放方向
                        .build();
            }
        }
        // Cached after the first call, so the code id and branch chosen then stay fixed for this
        // instance.
        return adSlotFullScreenVideoAd;
    }

    public void loadSplashAd(String adId, TTAdNative.CSJSplashAdListener callBack) {
       // Builds a new TTAdNative for each splash request instead of reusing the shared field. The
       // listener goes straight to the SDK with no wrapping, so this class adds no failure
       // handling for splash.
       final TTAdNative ttAdNative = ttAdManager.createAdNative(AdSDK.instance().getApplication());
       // The requested height is the screen height minus Ui.dip2px(90), and the code id comes from
       // the argument rather than from adConfig.
       ttAdNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(Ui.getScreenWidth(AdSDK.instance().getApplication()),
                        Ui.getScreenHeight(AdSDK.instance().getApplication()) - Ui.dip2px(90))
                .setAdCount(1)
                .build(), callBack, 2000); //超时设置为2秒

    }

    /**
     * Synchronized like loadFeedAd. The listener that fills ttTemplateAds runs later, outside this
     * lock.
     */
    public synchronized void loadTemplateAd(AdCallBack<TTNativeExpressAd> baseCallBack) {

        if(BArr.any(ttTemplateAds)) {
            baseCallBack.onAdLoad(ttTemplateAds.remove(0));
            if (BArr.size(ttTemplateAds) < adConfig.getAdCount()) {
                loadTemplateADs(adConfig.getPosId(), null);
            }
        } else {
            loadTemplateADs(adConfig.getPosId(), baseCallBack);
        }
    }

    private void loadTemplateADs(String adId, final AdCallBack<TTNativeExpressAd> adCallBack) {
        if (BStr.empty(adId)) {
            if (adCallBack != null) {
                adCallBack.onAdFail("tt adId isEmpty");
            }
            return;
        }
        ttAdNative.loadNativeExpressAd(getAdSlotTemplateAd(adId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (adCallBack != null) {
                    // Error texts reuse the feed wording, so template failures appear in logs as
                    // feed failures.
                    adCallBack.onAdFail("tt loadFeedAd fail !!!" + s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (ttTemplateAds == null) {
                    ttTemplateAds = new ArrayList<>();
                }
                if (BArr.any(list)) {
                    ttTemplateAds.addAll(list);
                    if (adCallBack != null) {
                        adCallBack.onAdLoad(ttTemplateAds.remove(0));
                    }
                } else {
                    if (adCallBack != null) {
                        adCallBack.onAdFail("no tt FeedAd !!!");
                    }
                }
            }
        });
    }

    private AdSlot getAdSlotTemplateAd(String adId) {
        if (adSlotTemplateAd == null) {
            // Width and height from the config serve as both the express view size and the image
            // size, and the batch size is adCount.
            adSlotTemplateAd = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setAdCount(adConfig.getAdCount())
                    .setExpressViewAcceptedSize(adConfig.getAdWidth(), adConfig.getAdHight())  //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(adConfig.getAdWidth(), adConfig.getAdHight())
                    .build();
        }
        return adSlotTemplateAd;
    }

    /**
     * Draw-template requests keep their own slot, built like the template one.
     */
    private AdSlot getAdSlotDrawTemplateAd(String adId) {
        // Kept in its own field, so draw-template and template requests each keep the code id from
        // their own first use.
        if (adSlotDrawTemplateAd == null) {
            adSlotDrawTemplateAd = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setAdCount(adConfig.getAdCount())
                    .setExpressViewAcceptedSize(adConfig.getAdWidth(), adConfig.getAdHight())  //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(adConfig.getAdWidth(), adConfig.getAdHight())
                    .build();
        }
        return adSlotDrawTemplateAd;
    }

    /**
     * Returns the shared instance created in the constructor, the same one the buffered and video
     * loaders use.
     */
    public TTAdNative getTtAdNative() {
        return ttAdNative;
    }
}
