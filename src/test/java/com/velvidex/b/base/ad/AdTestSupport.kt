package com.velvidex.b.base.ad

import android.os.Looper
import com.meltezo.adsdkgroup.config.AdConfigData
import com.meltezo.adsdkgroup.loader.HttpManager
import com.meltezo.adsdkgroup.model.cache.AdCacheManager
import com.meltezo.adsdkgroup.model.cache.SplashAdCacheManager
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService
import com.meltezo.adsdkgroup.tt.TTManager
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.DoubleClick
import org.robolectric.Shadows.shadowOf

/**
 * Starts the ad SDK as StepAdSdkInit does once /app/common has answered: from the network's worker thread, through
 * the app's IAppFunc. The main looper is run meanwhile, because initAdSdk waits on it for the WebView user agent.
 */
fun initAdSdkFromNetworkThread() {
    val worker = Thread { BaseApp.appFunc.initAdSdk() }
    worker.start()
    while (worker.isAlive) {
        shadowOf(Looper.getMainLooper()).idle()
        worker.join(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** BaseApp keeps the last time the app went to the background in a static; a new process starts without one. */
fun forgetBackgroundTime() {
    BaseApp::class.java.getDeclaredField("appEnterBackgroundTimestamp").apply { isAccessible = true }.setLong(null, 0L)
}

/** DoubleClick drops a call within 800 ms (wall clock) of the last one it let through, whichever test made that one. */
fun forgetLastClick() {
    DoubleClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
}

/**
 * Runs [start], which makes the ad SDK group fetch its server config (AdSDK.upDateUserProperty → HttpManager), and
 * runs the main looper until that config is applied. A fetch an earlier test started (a new process has none) is let
 * land first, so that its answer is not taken for this one.
 */
fun awaitAdConfig(start: () -> Unit) {
    Thread.getAllStackTraces().keys.filter { it.javaClass.name.startsWith(HttpManager::class.java.name + "$") }.forEach { it.join(20_000) }
    shadowOf(Looper.getMainLooper()).idle()
    val before = AdConfigData.getInstance().config
    start()
    val deadline = System.currentTimeMillis() + 20_000
    while (AdConfigData.getInstance().config === before) {
        check(System.currentTimeMillis() < deadline) { "no ad config within 20 s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The ad SDK group's caches are process-wide; a new process starts with them empty. */
fun clearAdCaches() {
    TTManager.getInstance().release()
    AdCacheManager.getInstance().videoCacheMapList.values.flatten().forEach { AdCacheManager.getInstance().removeInvalidData(it) }
    BiddingCacheService.getInstance().bidDataList.clear()
    while (SplashAdCacheManager.getInstance().maxSplash != null) Unit
}
