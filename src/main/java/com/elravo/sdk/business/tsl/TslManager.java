package com.elravo.sdk.business.tsl;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

/** Stamps the first show time into an ad's {@link TslInfo} (product key 1092). */
public final class TslManager {
    private TslManager() {
    }

    public static TslManager getInstance() {
        return Holder.INSTANCE;
    }

    public void onAdShown(AdnAdapter adapter) {
        TslInfo info = adapter.getAdProduct().get(1092, null);
        if (info != null && info.showTime == 0) {
            info.showTime = System.currentTimeMillis();
        }
    }

    private static final class Holder {
        private static final TslManager INSTANCE = new TslManager();
    }
}
