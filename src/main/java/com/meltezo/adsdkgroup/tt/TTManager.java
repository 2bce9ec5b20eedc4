package com.meltezo.adsdkgroup.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTAdNative;
import com.meltezo.adsdkgroup.model.CAdDataTTDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;
import com.meltezo.adsdkgroup.model.splash.CAdDataTTSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdDataTTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDraw;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one Pangle loader (TT) per network code id and wraps what it loads into the SDK's ad
 * models.
 */
public class TTManager {
    private static final TTManager INSTANCE = new TTManager();
    private final Map<String, TT> tts = new HashMap<>();

    public static TTManager getInstance() {
        return INSTANCE;
    }

    public synchronized TT getTT(BaseAdRequestConfig config) {
        TT tt = tts.get(config.getPosId());
        if (tt == null) {
            tt = new TT(config);
            tts.put(config.getPosId(), tt);
        }
        return tt;
    }

    public synchronized void release() {
        tts.clear();
    }

    public void loadFeedAd(final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        getTT(config).loadFeedAd(new Forward<TTFeedAd, CAdData>(callBack) {
            @Override
            CAdData wrap(TTFeedAd ad) {
                return new CAdDataTTAdNative(config, ad);
            }
        });
    }

    public void loadDrawFeedAd(final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        getTT(config).loadDrawFeedAd(new Forward<TTDrawFeedAd, CAdData>(callBack) {
            @Override
            CAdData wrap(TTDrawFeedAd ad) {
                return new CAdDataTTDraw(config, ad);
            }
        });
    }

    public void loadTemplateAd(Activity activity, final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        getTT(config).loadTemplateAd(new Forward<TTNativeExpressAd, CAdData>(callBack) {
            @Override
            CAdData wrap(TTNativeExpressAd ad) {
                return new CAdDataTTTemplate(config, ad, false);
            }
        });
    }

    public void loadDrawFeedTemplateAd(Activity activity, final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        getTT(config).loadDrawTempAd(new Forward<TTNativeExpressAd, CAdData>(callBack) {
            @Override
            CAdData wrap(TTNativeExpressAd ad) {
                return new CAdDataTTTemplate(config, ad, true);
            }
        });
    }

    public void loadDrawFeedVideoAd(final BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        getTT(config).loadDrawFeedAd(new Forward<TTDrawFeedAd, CAdVideoData>(callBack) {
            @Override
            CAdVideoData wrap(TTDrawFeedAd ad) {
                return new CAdVideoTTDraw(config, ad);
            }
        });
    }

    public void loadDrawFeedVideoTemplateAd(Activity activity, final BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        getTT(config).loadDrawTempAd(new Forward<TTNativeExpressAd, CAdVideoData>(callBack) {
            @Override
            CAdVideoData wrap(TTNativeExpressAd ad) {
                return new CAdVideoTTDraw(config, ad);
            }
        });
    }

    public void loadFullScreenVideoAd(BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        new CAdDataTTFullScreenVideoInteraction(null, config, false, callBack);
    }

    /** A splash is handed on once Pangle has rendered it. */
    public void loadSplash(final BaseAdRequestConfig config, final AdCallBack<CAdSplashData> callBack) {
        getTT(config).loadSplashAd(config.getPosId(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                if (callBack != null) callBack.onAdFail("tt splash load fail " + error.getCode() + error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (callBack != null) callBack.onAdLoad(new CAdDataTTSplash(config, ad));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                if (callBack != null) callBack.onAdFail("tt splash render fail " + error.getCode() + error.getMsg());
            }
        });
    }

    private abstract static class Forward<A, W> implements AdCallBack<A> {
        private final AdCallBack<W> callBack;

        Forward(AdCallBack<W> callBack) {
            this.callBack = callBack;
        }

        abstract W wrap(A ad);

        @Override
        public void onAdLoad(A ad) {
            if (callBack != null) callBack.onAdLoad(wrap(ad));
        }

        @Override
        public void onAdFail(String error) {
            if (callBack != null) callBack.onAdFail(error);
        }
    }
}
