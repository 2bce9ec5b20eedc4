/*
 * Looks up download APK details by package name.
 */
package com.elravo.sdk.business.download;

import com.elravo.api.DownloadApkInfo;

/**
 * APK information provider
 */
public interface ApkInfoProvider {
    DownloadApkInfo getApkInfo(String packageName);
}
