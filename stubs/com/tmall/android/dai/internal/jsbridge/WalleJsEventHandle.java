// Stand-in for the Alibaba DAI on-device AI SDK: the JS-bridge registry; no web container here, so nothing is registered.
package com.tmall.android.dai.internal.jsbridge;

public class WalleJsEventHandle {
    public static WalleJsToJavaBridgeRegisterCallBack getRegisterCallbackMap(String event) {
        return null;
    }

    public static void checkAndTryOpenRealTimeDebug() {
    }
}
