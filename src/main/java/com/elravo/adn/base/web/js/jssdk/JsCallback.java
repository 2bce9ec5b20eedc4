package com.elravo.adn.base.web.js.jssdk;

/**
 * JS 接口处理结果的回调。
 */
public interface JsCallback {
}
