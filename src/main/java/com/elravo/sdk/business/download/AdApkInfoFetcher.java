/*
 * Builds download APK details from an AppInfoSource that the caller supplies, fills a new
 * DownloadApkInfo field by field and hands it to DownloadTask.setApkInfo, which caches it and
 * notifies any waiting callback.
 */
package com.elravo.sdk.business.download;

import com.elravo.api.DownloadApkInfo;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

/**
 * Get interface for apk information
 */
public class AdApkInfoFetcher extends DownloadTask {
    private AppInfoSource appInfoSource;

    public AdApkInfoFetcher(AdEngine adRequest, AdnAdapter adapter, AppInfoSource appInfoSource) {
        super(adRequest, adapter);
        this.appInfoSource = appInfoSource;
    }

    @Override
    protected void loadApkInfo() {
        // A fresh object is built on each load, so reload replaces the cached details instead of
        // changing the old instance. The object is never null, so setApkInfo does not record the
        // missing-info statistic here.
        DownloadApkInfo apkInfo = new DownloadApkInfo();
        apkInfo.appName = appInfoSource.appName();
        apkInfo.versionName = appInfoSource.versionName();
        apkInfo.authorName = appInfoSource.authorName();
        apkInfo.iconUrl = appInfoSource.iconUrl();
        apkInfo.privacyAgreementUrl = appInfoSource.privacyAgreementUrl();
        apkInfo.fileSize = appInfoSource.fileSize();
        apkInfo.permissionUrl = appInfoSource.permissionUrl();
        apkInfo.functionDescUrl = appInfoSource.functionDescUrl();
        super.setApkInfo(apkInfo);
    }

    /**
     * Each getter is read once per load, on whichever thread DownloadTask runs loadApkInfo.
     */
    public interface AppInfoSource {
        String iconUrl();

        String versionName();

        long fileSize();

        String authorName();

        String appName();

        String privacyAgreementUrl();

        String permissionUrl();

        String functionDescUrl();
    }
}
