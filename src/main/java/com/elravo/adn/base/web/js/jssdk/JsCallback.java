package com.elravo.adn.base.web.js.jssdk;

/**
 * JS 接口处理结果的回调。
 */
public interface JsCallback {
    /** 处理结果交回页面：status 0 成功，其他为失败。 */
    void onResult(int status, String content);
}
