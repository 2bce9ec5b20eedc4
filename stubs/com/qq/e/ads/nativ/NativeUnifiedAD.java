// Stand-in for the Tencent GDT ad SDK: native ad loader; loadData answers on the main looper with that many placeholder ads.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.empty(posId)) {
                    listener.onNoAD(new AdError(AdError.POS_ID_EMPTY, "pos id is empty"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new NativeUnifiedADData(context, posId));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
