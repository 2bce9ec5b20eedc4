// Stand-in for the Alibaba DAI on-device AI SDK: a JS-bridge registration.
package com.tmall.android.dai.internal.jsbridge;

public interface WalleJsToJavaBridgeRegisterCallBack {
    void register();
}
