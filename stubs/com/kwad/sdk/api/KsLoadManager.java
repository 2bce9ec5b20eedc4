// Stand-in for the Kuaishou ad SDK: every load answers on the main looper with placeholder ads, or fails when the scene has no slot id.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String msg);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** The error of a request whose scene has no slot id. */
    static final int ERROR_POS_ID = 40004;

    private interface Error {
        void onError(int code, String msg);
    }

    /** Answers on the main looper: the error when the scene has no slot id, else the count of ads to hand out. */
    private static void load(final KsScene scene, final Error error, final IntConsumer answer) {
        StandIn.post(() -> {
            if (scene.getPosId() <= 0) {
                error.onError(ERROR_POS_ID, "posId is empty");
            } else {
                answer.accept(Math.max(1, scene.getAdNum()));
            }
        });
    }

    private static <T> List<T> ads(int count, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        load(scene, listener::onError, count -> {
            List<KsRewardVideoAd> ads = ads(count, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        load(scene, listener::onError, count -> {
            List<KsFullScreenVideoAd> ads = ads(count, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        load(scene, listener::onError, count -> listener.onDrawAdLoad(ads(count, KsDrawAd::new)));
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        load(scene, listener::onError, count -> listener.onNativeAdLoad(ads(count, () -> new KsNativeAd(scene.getPosId()))));
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        load(scene, listener::onError, count -> listener.onFeedAdLoad(ads(count, KsFeedAd::new)));
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        load(scene, listener::onError, count -> {
            List<KsInterstitialAd> ads = ads(count, KsInterstitialAd::new);
            listener.onRequestResult(count);
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        load(scene, listener::onError, count -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }
}
