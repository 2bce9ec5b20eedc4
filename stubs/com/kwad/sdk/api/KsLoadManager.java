// Stand-in for the Kuaishou ad SDK: every load answers on the main looper with placeholder ads, or fails when the scene has no slot id.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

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

    private interface Answer {
        void error(int code, String msg);

        void ads(int count);
    }

    private static void load(final KsScene scene, final Answer answer) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    answer.error(ERROR_POS_ID, "posId is empty");
                } else {
                    answer.ads(Math.max(1, scene.getAdNum()));
                }
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsRewardVideoAd());
                }
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsFullScreenVideoAd());
                }
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsDrawAd());
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsNativeAd());
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                List<KsInterstitialAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsInterstitialAd());
                }
                listener.onRequestResult(count);
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        load(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void ads(int count) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }
}
