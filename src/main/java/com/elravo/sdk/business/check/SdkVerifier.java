package com.elravo.sdk.business.check;

import com.elravo.sdk.business.engine.AdEngine;

/** Checks that an ADN's ad assets are acceptable: a slot may block asset ids ("blocked_assets", comma list). */
public final class SdkVerifier {
    private SdkVerifier() {
    }

    public interface Callback {
        void onResult(boolean ok);
    }

    public static void verify(int adnId, String assetsId, AdEngine engine, Callback callback) {
        boolean ok = true;
        if (assetsId != null && engine.getAdContext() != null && engine.getAdContext().getRemoteConfig() != null) {
            String blocked = engine.getAdContext().getRemoteConfig().getString(engine.getSlotKey(), "blocked_assets", "");
            for (String id : blocked.split(",")) {
                if (id.trim().equals(assetsId)) {
                    ok = false;
                    break;
                }
            }
        }
        callback.onResult(ok);
    }
}
