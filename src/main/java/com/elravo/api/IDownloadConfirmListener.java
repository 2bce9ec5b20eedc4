package com.elravo.api;

/**
 * 下载确认监听（接入方传入，SDK 只保存）。
 */
public interface IDownloadConfirmListener {
}
