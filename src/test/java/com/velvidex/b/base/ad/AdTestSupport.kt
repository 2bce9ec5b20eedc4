package com.velvidex.b.base.ad

import android.os.Looper
import com.velvidex.base.business.base.BaseApp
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
