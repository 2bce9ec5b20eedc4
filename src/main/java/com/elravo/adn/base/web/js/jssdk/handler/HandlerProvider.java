/*
 * Supplies a JsApiHandler through its single getHandler method.
 */
package com.elravo.adn.base.web.js.jssdk.handler;

/**
 * 事件处理Provider
 */
public interface HandlerProvider {
    JsApiHandler getHandler();
}
