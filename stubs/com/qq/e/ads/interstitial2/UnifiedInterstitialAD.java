// Stand-in for the Tencent GDT ad SDK: an interstitial; showing covers the activity with a placeholder, then opened, exposed, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean valid;
    private View cover;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public String getPosId() {
        return posId;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.empty(posId)) {
                    listener.onNoAD(new AdError(AdError.POS_ID_EMPTY, "pos id is empty"));
                    return;
                }
                extraInfo.put("request_id", StandIn.newRequestId());
                valid = true;
                listener.onADReceive();
                listener.onRenderSuccess();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void show() {
        show(activity);
    }

    public void show(Activity host) {
        if (!valid) {
            return;
        }
        valid = false;
        cover = StandIn.cover(host);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    public void showFullScreenAD(Activity host) {
        show(host);
    }

    public void close() {
        if (cover != null) {
            StandIn.remove(cover);
            cover = null;
            listener.onADClosed();
        }
    }

    public void destroy() {
        StandIn.remove(cover);
        cover = null;
        valid = false;
    }
}
