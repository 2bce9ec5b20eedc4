// Stand-in for the OPPO (HeyTap) MobAd SDK: the init outcome.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
