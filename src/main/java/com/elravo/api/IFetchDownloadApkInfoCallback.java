package com.elravo.api;

public interface IFetchDownloadApkInfoCallback {
    void onFinish(DownloadApkInfo info);
}
