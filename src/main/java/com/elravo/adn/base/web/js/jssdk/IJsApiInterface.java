package com.elravo.adn.base.web.js.jssdk;

import org.json.JSONObject;

/**
 * 承载 JS-SDK 的页面一侧：注入桥、取调用页地址、向页面发事件和回调。
 */
public interface IJsApiInterface {
    void injectJsSdkBridge(String jsBridge);

    String getCallerUrl();

    void sendEvent(String eventName, JSONObject object);

    void sendCallback(String callbackId, int status, String content, int windowId);

    void sendCallback(String jsStatement);
}
