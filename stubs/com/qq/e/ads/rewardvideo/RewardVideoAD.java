// Stand-in for the Tencent GDT ad SDK: a reward video; valid from load until shown; showing covers the activity with a placeholder.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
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
                    listener.onError(new AdError(AdError.POS_ID_EMPTY, "pos id is empty"));
                    return;
                }
                extraInfo.put("request_id", StandIn.newRequestId());
                valid = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void showAD(Activity activity) {
        if (!valid) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(5002, "ad is not loaded or already shown"));
                }
            });
            return;
        }
        valid = false;
        final View cover = StandIn.cover(activity);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                Map<String, Object> info = new HashMap<>();
                info.put("transId", extraInfo.get("request_id"));
                listener.onReward(info);
                listener.onVideoComplete();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                StandIn.remove(cover);
                listener.onADClose();
            }
        });
    }
}
