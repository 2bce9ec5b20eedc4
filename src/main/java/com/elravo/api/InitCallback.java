package com.elravo.api;

/**
 * SDK 初始化完成回调。
 */
public interface InitCallback {
}
