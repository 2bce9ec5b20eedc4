// Stand-in for the iQiyi SSP ad SDK: the ad loader; a load answers on the main looper with a placeholder ad, or fails without a code id.
package com.mcto.sspsdk;

import android.os.Handler;
import android.os.Looper;

public class IQYNative {
    public interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);

        void onVideoCached();
    }

    /** The error of a request without a code id. */
    static final int ERROR_CODE_ID = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    IQYNative() {
    }

    public void loadRewardVideoAd(final QyAdSlot slot, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                    listener.onError(ERROR_CODE_ID);
                    return;
                }
                listener.onRewardVideoAdLoad(new IQyRewardVideoAd());
                listener.onVideoCached();
            }
        });
    }
}
