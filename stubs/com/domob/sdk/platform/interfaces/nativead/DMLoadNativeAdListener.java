// Stand-in for the Domob ad SDK: the result of a native ad load.
package com.domob.sdk.platform.interfaces.nativead;

public interface DMLoadNativeAdListener {
    void onSuccess(DMNativeAd nativeAd);

    void onFailed(int code, String msg);
}
