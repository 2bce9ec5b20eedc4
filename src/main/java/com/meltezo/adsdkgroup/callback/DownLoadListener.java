package com.meltezo.adsdkgroup.callback;

/**
 * App-download progress of a download ad.
 */
public interface DownLoadListener {
    void onIdle();

    void onDownloading(long totalSize, long currSize);

    void onDownloadPaused();

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstalled();

    void onDownLoadStart(String msg, String appName);
}
