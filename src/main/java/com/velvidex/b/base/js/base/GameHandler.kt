/*
 * Shares one GameHandler through instance and keeps the game activity in a static field, so other
 * code can reach it without a reference. init must run first. It stores the activity and bridge,
 * overlays a full-screen loading layout, records enter-game stats and schedules a delayed dialog
 * check. Until init runs, gameActivity is unset and reading it throws. Later calls hide the
 * loading view, forward native-to-script calls through the bridge and track whether the activity
 * is in front.
 */
package com.velvidex.b.base.js.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.velvidex.b.base.R
import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.tool.RealNameUtils
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.notification.NotificationUtils
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.performance.MAppPerformance
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld

class GameHandler {
    private val tag = "GameHandler"
    private var bridge: IBridge? = null
    private var loadingView: View? = null
    private val handler = Handler(Looper.getMainLooper())

    val container: ViewGroup?
        get() = bridge?.container

    private fun onOpenGamePage() {
        showStartLoadingView()
        MStatOld.enterGame()
        MStatNew.hitOpenGame()
    }

    private fun showStartLoadingView() {
        val activity = gameActivity
        activity.runOnUiThread {
            MLog.d(tag, "showStartLoadingView")
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            // With a null root, the layout params given to addContentView set its size, here the
            // whole window on top of the existing content.
            loadingView = LayoutInflater.from(activity).inflate(R.layout.layout_load_bg, null)
            activity.addContentView(loadingView, params)
        }
    }

    fun hideStartLoadingView() {
        gameActivity.runOnUiThread {
            MLog.d(tag, "hideStartLoadingView")
            if (loadingView != null) {
                // The view is hidden rather than removed, so it stays in the hierarchy and a
                // second call changes nothing.
                loadingView!!.visibility = View.GONE
            }
        }
    }

    fun init(activity: Activity, bridge: IBridge) {
        gameActivity = activity
        this.bridge = bridge
        onOpenGamePage()
        activity.runOnUiThread {
            MAppPerformance.reportPeriodic()
            // Returning false drops this idle handler after one run, so the 3 second timer starts
            // once, when the main queue first goes idle.
            Looper.myQueue().addIdleHandler {
                handler.postDelayed({
                    if (AppCache.Lock.isLock()) {
                        RealNameUtils.showRealNameDialog(activity)
                    }
                    NotificationUtils.show(activity)
                }, 3000)
                false
            }
        }
    }

    fun nativeCallJsFunction(function: String?, jsonData: String?) {
        // Does nothing before init, because bridge is still null.
        bridge?.nativeCallJsFunction(function, jsonData)
    }


    fun onActivityPause() {
        onAppActivityFronted = false
    }

    fun onActivityResume() {
        onAppActivityFronted = true
        DebugPlugin.instance.showDebugPlugin(5000L)
    }

    fun onGameLoadOverAndStart(hotUpdateTime: Int) {
        MLog.d(tag, "onGameLoadOverAndStart")
        MStatNew.hitGameLoadOver(hotUpdateTime)
    }

    fun onNewIntent() {
        AdManager.adSdkIsValid()
    }

    companion object {
        lateinit var gameActivity: Activity
            private set
        var onAppActivityFronted = false
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GameHandler() }
    }

}
