/*
 * Caches one DownloadApkInfo per ad request and delivers it to a single registered callback. A
 * subclass supplies loadApkInfo, which must end by calling setApkInfo. That call stores the
 * result, clears the fetching flag and posts the callback. fetchDownloadApkInfo either starts a
 * background load or posts the cached value. ensureFetched only warms the cache. reload loads
 * again at once on the calling thread.
 */
package com.elravo.sdk.business.download;

import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.baseutil.ThreadHelper;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Common task logic for fetching and caching download APK information
 */
public abstract class DownloadTask {
    protected final AdEngine adRequest;
    private final AdnAdapter adapter;
    // APK information
    private volatile DownloadApkInfo apkInfo;
    private volatile IFetchDownloadApkInfoCallback callback;
    /**
     * Set by each fetchDownloadApkInfo call and cleared when the posted runnable fires, so every
     * registration gets at most one onFinish. A fetch started by ensureFetched alone reaches no
     * callback.
     */
    private final AtomicBoolean callbackPending = new AtomicBoolean(false);
    /**
     * Stops a second background load from starting while one is running; setApkInfo clears it
     * again.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    protected int slotType;

    public DownloadTask(AdEngine adRequest, AdnAdapter adapter) {
        this.adRequest = adRequest;
        this.adapter = adapter;
    }

    public synchronized void fetchDownloadApkInfo(IFetchDownloadApkInfoCallback callback) {
        this.callback = callback;
        callbackPending.set(true);
        // A null cache covers both "never loaded" and "loaded but got null", so a null result is
        // loaded again on the next request.
        if (apkInfo == null) {
            startFetch();
        } else {
            notifyCallback();
        }
    }

    // Starts fetching in advance when no APK information is cached yet
    public synchronized void ensureFetched() {
        if (apkInfo == null) {
            startFetch();
        }
    }

    public synchronized void reload() {
        fetchImmediately();
    }

    protected AdnAdapter getAdapter() {
        return adapter;
    }

    private synchronized void notifyCallback() {
        ThreadHelper.post(2, new Runnable() {
            @Override
            public void run() {
                // The check runs on the posted thread, so if two loads finish it still delivers
                // only once. It reads whatever apkInfo holds at that moment.
                if (callback != null && callbackPending.getAndSet(false)) {
                    callback.onFinish(apkInfo);
                }
            }
        });
    }

    protected abstract void loadApkInfo();

    private synchronized void startFetch() {
        if (!fetching.getAndSet(true)) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    loadApkInfo();
                }
            });
        }
    }

    private synchronized void fetchImmediately() {
        // Runs the subclass load on the caller's thread while holding this task's monitor, and
        // bypasses the fetching flag.
        loadApkInfo();
    }

    protected void setApkInfo(DownloadApkInfo apkInfo) {
        fetching.set(false);
        // A missing result is still stored and passed to the callback as null; the statistic is
        // sent only for adapters that report a download ad.
        if (apkInfo == null) {
            // Log when download info does not exist
            if (adapter != null && adapter.isDownloadAd()) {
                JsonUtil.statApkInfoMissing(adRequest, slotType);
            }
        }
        this.apkInfo = apkInfo;
        notifyCallback();
    }

    public DownloadApkInfo getDownloadApkInfo() {
        return apkInfo;
    }
}
