/*
 * Declares the calls for reporting a monitoring link with its AdMonitorType and a tanxc_if
 * callback, optionally with a size and uuid, and for getting an Android Looper.
 */
package com.pririrex.exposer.achieve.tanxc_do;

import android.os.Looper;

import com.pririrex.exposer.achieve.AdMonitorType;
import com.pririrex.exposer.tanxc_if;

public interface ExposerMonitor {
    /**
     * 上报
     *
     * @param urlType 监测链接类型
     */
    void post(int size, String uuid, String link, AdMonitorType urlType, final tanxc_if exposerCallback);

    void report(int size, String uuid, String link, AdMonitorType urlType, final tanxc_if exposerCallback);

    void report(String link, AdMonitorType type, tanxc_if exposerCallback);

    Looper getLooper();
}
