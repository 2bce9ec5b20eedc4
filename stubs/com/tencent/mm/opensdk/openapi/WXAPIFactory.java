// Stand-in for the WeChat OpenSDK (sign-in): creates the IWXAPI handle, which plays WeChat's part on this host.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    /** Test switch: when true, the simulated WeChat answers every request with ERR_USER_CANCEL. */
    public static volatile boolean answerUserCancel = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }

    /** The stable simulated WeChat account (openid) of this install; auth codes are "<openid>.<nonce>". */
    public static String simulatedOpenId(Context context) {
        return WXApiStandIn.openId(context);
    }
}
