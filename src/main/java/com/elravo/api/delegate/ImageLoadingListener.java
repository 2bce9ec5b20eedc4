package com.elravo.api.delegate;

/**
 * 图片回调（由 SDK 的图片加载器调用）。
 */
public interface ImageLoadingListener {
}
