// Stand-in for the Tencent GDT ad SDK: a banner view; a load fills it with a placeholder, exposed once it is attached.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;
import com.qq.e.comm.util.StandInAdView;

public class UnifiedBannerView extends StandInAdView {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.empty(posId)) {
                    listener.onNoAD(new AdError(AdError.POS_ID_EMPTY, "pos id is empty"));
                    return;
                }
                fill(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                });
                listener.onADReceive();
                expose();
            }
        });
    }

    @Override
    protected void onExposure() {
        listener.onADExposure();
    }
}
