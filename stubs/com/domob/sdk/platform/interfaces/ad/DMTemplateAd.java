// Stand-in for the Domob ad SDK: a reward video or splash template; rendering is a placeholder view, shows report shown, reward, closed.
package com.domob.sdk.platform.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.StandIn;

public class DMTemplateAd {
    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoError();

        void onVideoComplete();

        void onRewardArrived(boolean isRewardValid, Bundle extraInfo);

        void onSkipVideo();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        /** 1: closed by the skip button; otherwise closed when the countdown ran out. */
        void onAdClose(int closeType);
    }

    /** Splash close type: the countdown ran out. */
    public static final int CLOSE_TYPE_AUTO = 2;

    private final DMAdConfig config;
    private final DMRewardAdListener rewardLoadListener;
    private final DMSplashAdListener splashLoadListener;
    private final int bidPrice = StandIn.bidPrice;
    private RewardAdListener rewardAdListener;
    private SplashAdListener splashAdListener;
    private boolean ready;
    private boolean destroyed;

    public DMTemplateAd(DMAdConfig config, DMRewardAdListener loadListener) {
        this.config = config;
        this.rewardLoadListener = loadListener;
        this.splashLoadListener = null;
    }

    public DMTemplateAd(DMAdConfig config, DMSplashAdListener loadListener) {
        this.config = config;
        this.rewardLoadListener = null;
        this.splashLoadListener = loadListener;
    }

    public String getCodeId() {
        return config.getCodeId();
    }

    public void setRewardAdListener(RewardAdListener listener) {
        this.rewardAdListener = listener;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Renders the placeholder and reports it to the load listener on the main looper. */
    public void startRender() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                ready = true;
                if (rewardLoadListener != null) {
                    rewardLoadListener.onRenderSuccess(DMTemplateAd.this);
                }
                if (splashLoadListener != null) {
                    splashLoadListener.onRenderSuccess(DMTemplateAd.this);
                }
            }
        });
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdListener l = rewardAdListener;
        if (!isReady()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onVideoError();
                    }
                }
            });
            return;
        }
        ready = false;
        final View cover = StandIn.cover(activity);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onAdClick();
                }
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardArrived(true, new Bundle());
                }
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                StandIn.remove(cover);
                if (l != null) {
                    l.onAdClose();
                }
            }
        });
    }

    public void showSplashAd(ViewGroup container) {
        if (!isReady()) {
            return;
        }
        ready = false;
        final SplashAdListener l = splashAdListener;
        final View view = StandIn.placeholder(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onAdClick();
                }
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdShow();
                }
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                StandIn.remove(view);
                if (l != null) {
                    l.onAdClose(CLOSE_TYPE_AUTO);
                }
            }
        });
    }

    public void biddingSuccess(int secondPrice) {
    }

    public void biddingFailed(int winPrice, DMAdBiddingCode code) {
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
