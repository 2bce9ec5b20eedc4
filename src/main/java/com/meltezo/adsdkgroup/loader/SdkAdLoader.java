package com.meltezo.adsdkgroup.loader;

import android.app.Activity;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.SplashAdCacheManager;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.service.SplashServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry into loading: resolves the app's ad position (requestPosId) into the network
 * slots of the server's ad config and tries them in order until one delivers.
 */
public class SdkAdLoader {
    private interface Step<T> {
        void load(AdCallBack<T> callBack);
    }

    private static <T> void run(final List<Step<T>> steps, final int index, final AdCallBack<T> callBack, final String lastError) {
        if (index >= steps.size()) {
            callBack.onAdFail(lastError);
            return;
        }
        steps.get(index).load(new AdCallBack<T>() {
            @Override
            public void onAdLoad(T t) {
                callBack.onAdLoad(t);
            }

            @Override
            public void onAdFail(String error) {
                run(steps, index + 1, callBack, error);
            }
        });
    }

    private static List<BaseAdRequestConfig> slots(BaseAdRequestConfig request) {
        List<BaseAdRequestConfig> slots = new ArrayList<>();
        for (BaseAdRequestConfig slot : AdConfigData.getInstance().getAdPos(request.getRequestPosid())) {
            slots.add(slot.forRequest(request));
        }
        return slots;
    }

    private static String noConfig(BaseAdRequestConfig request) {
        return "no ad config for position " + request.getRequestPosid();
    }

    /** Reward video: the video cache first when one is configured, then each slot directly. */
    public static void loadVideo(final Activity activity, BaseAdRequestConfig request, AdCallBack<CAdVideoData> callBack) {
        AdCacheManager.getInstance().setActivity(activity);
        final List<BaseAdRequestConfig> slots = slots(request);
        List<Step<CAdVideoData>> steps = new ArrayList<>();
        if (!slots.isEmpty() && !AdConfigData.getInstance().getConfig().videoCachePos.isEmpty()) {
            steps.add(cb -> AdSDK.instance().loadVideoUseCache(activity, slots.get(0), cb));
        }
        for (final BaseAdRequestConfig slot : slots) {
            steps.add(cb -> AdSDK.instance().loadRewardVideo(activity, slot, cb));
        }
        run(steps, 0, callBack, noConfig(request));
    }

    public static void loadInsertAd(final Activity activity, BaseAdRequestConfig request, AdCallBack<CAdData> callBack) {
        List<Step<CAdData>> steps = new ArrayList<>();
        for (final BaseAdRequestConfig slot : slots(request)) {
            steps.add(cb -> AdSDK.instance().request(activity, slot, cb));
        }
        run(steps, 0, callBack, noConfig(request));
    }

    public static void loadSplash(final Activity activity, int posId, boolean isGold, String adPage, int position,
                                  AdCallBack<CAdSplashData> callBack) {
        BaseAdRequestConfig request = new BaseAdRequestConfig.Builder()
                .setRequestPosId(posId)
                .setGoldPostion(isGold)
                .setAdPage(adPage)
                .setPosition(position)
                .build();
        final List<BaseAdRequestConfig> slots = slots(request);
        List<Step<CAdSplashData>> steps = new ArrayList<>();
        for (final BaseAdRequestConfig slot : slots) {
            steps.add(cb -> SplashServiceManager.loadSplash(activity, slot, cb));
        }
        // Once this load has answered, the position's slots fill the splash cache for the next fallback.
        run(steps, 0, new AdCallBack<CAdSplashData>() {
            @Override
            public void onAdLoad(CAdSplashData data) {
                callBack.onAdLoad(data);
                SplashAdCacheManager.getInstance().refill(activity, slots);
            }

            @Override
            public void onAdFail(String error) {
                callBack.onAdFail(error);
                SplashAdCacheManager.getInstance().refill(activity, slots);
            }
        }, noConfig(request));
    }
}
