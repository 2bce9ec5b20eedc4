package com.elravo.api;

/**
 * 下载类广告的应用信息（六要素）。
 */
public class DownloadApkInfo {
    public String appName;
    public String versionName;
    public String authorName;
    public String iconUrl;
    public String privacyAgreementUrl;
    public String permissionUrl;
    public String functionDescUrl;
    public long fileSize;
}
