// Stand-in for the Domob ad SDK: a self-rendered native ad; registering reports the show and the container's clicks.
package com.domob.sdk.platform.interfaces.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.StandIn;

import java.util.List;

public class DMNativeAd {
    public interface NativeAdListener {
        void onAdShow();

        void onAdClick();
    }

    private final DMAdConfig config;
    private final DMFeedMaterial material;
    private final int bidPrice = StandIn.bidPrice;
    private boolean destroyed;

    public DMNativeAd(DMAdConfig config) {
        this.config = config;
        this.material = new DMFeedMaterial(config.getTemplateViewWidth(), config.getTemplateViewHeight());
    }

    public String getCodeId() {
        return config.getCodeId();
    }

    public DMFeedMaterial getNativeResponse() {
        return destroyed ? null : material;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void registerNativeAdInteraction(Context context, ViewGroup container, List<View> clickViews,
                                            final NativeAdListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }
                    });
                }
            }
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdShow();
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
    }
}
