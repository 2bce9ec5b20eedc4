package com.elravo.adn.base.web.js.jssdk.handler;

import com.elravo.adn.base.web.js.jssdk.JsCallback;

import org.json.JSONObject;

/**
 * 处理JS-Bridge事件的接口
 */
public interface JsApiHandler {
    /***
     *
     * @param event js发送过来的事件
     * @param data 事件数据参数
     * @param callbackId 回调标识
     * @param sessionKey 会话Key
     * @param windowId 窗口id
     * @param rawUrl 原始url
     * @param callback 回调接口
     * @return 返回值是否被处理了
     */
    Boolean handle(String event, JSONObject data, String callbackId, String sessionKey, int windowId, String rawUrl, JsCallback callback);
}
