/*
 * Application entry that publishes process-wide singletons in its companion: the app instance,
 * three injected info and function objects, and foreground state. onCreate fills these in before
 * any other setup. Code that reads appInfo, adInfo or appFunc earlier throws, because they are
 * lateinit. A single AppLifecycleObserver tracks the most recently started activity through
 * activity callbacks. It also tracks process foreground and background changes through
 * ProcessLifecycleOwner, using elapsed-time stamps to report how long the app stayed in each
 * state.
 */
package com.velvidex.base.business.base

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velvidex.base.business.base.lifecycle.DefaultActivityLifecycleCallbacks
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.utlis.MAppUseTimeUtils
import com.velvidex.base.library.tool.MEmulator
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.performance.MBattery
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference

abstract class BaseApp : Application() {

    companion object {
        const val TAG = "BaseApp"
        lateinit var instance: BaseApp
        lateinit var appInfo: IAppInfo
        lateinit var adInfo: IAdInfo
        lateinit var appFunc: IAppFunc
        /**
         * Computed on every read, so it throws until onCreate has injected appInfo.
         */
        val isDebug: Boolean
            get() = appInfo.isDebug()

        /**
         * Starts true and is flipped by the observer's onStart and onStop.
         */
        var isAppForeground = true
        private var appEnterForegroundTimestamp = 0L
        private var appEnterBackgroundTimestamp = 0L

        /**
         * Held weakly so that keeping the last started activity does not stop it from being
         * collected. topActivity returns null once it is gone.
         */
        private var topActivityWeak: WeakReference<Activity>? = null

        val topActivity: Activity?
            get() = topActivityWeak?.get()
    }

    override fun onCreate() {
        super.onCreate()
        MStatNew.hitOpenApp()
        // Must be assigned before the observer is created, because the observer's init block
        // registers through instance.
        instance = this
        appInfo = injectAppInfo()
        adInfo = injectAdInfo()
        appFunc = injectAppFunc()
        // The same observer is added here as a process lifecycle observer and, from its init
        // block, as activity lifecycle callbacks.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        // Only MMKV is set up at launch; the other SDKs wait for BaseSdk.initAfterPrivacy.
        BaseSdk.initBeforePrivacy()
        MEmulator.check(instance)
        MBattery.registerReceiver(instance)
        MAppUseTimeUtils.reportAppUseTimePeriodic()
    }

    abstract fun injectAppInfo(): IAppInfo
    abstract fun injectAdInfo(): IAdInfo
    abstract fun injectAppFunc(): IAppFunc

    inner class AppLifecycleObserver : DefaultActivityLifecycleCallbacks(), DefaultLifecycleObserver {

        init {
            /**
             * 通过Activity生命周期向下推送top页面的方法
             */
            instance.registerActivityLifecycleCallbacks(this)
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            MLog.i(TAG, "顶部页面：${activity::class.simpleName}")
            // Overwritten on every start, so it holds the latest started activity, which is not
            // necessarily the one still visible.
            topActivityWeak = WeakReference(activity)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            isAppForeground = true
            appEnterForegroundTimestamp = MTime.getElapsedRealtime()
            // A zero background stamp means the process has not been to the background yet, so the
            // gap is reported as 0. Otherwise the gap is the difference of the stamps: a stop at
            // 10000 and a restart at 25000 give 15000.
            val inBackgroundTime =
                if (appEnterBackgroundTimestamp == 0L) 0L else appEnterForegroundTimestamp - appEnterBackgroundTimestamp
            // 统计App进入前台打点
            MStatNew.hitAppForeground(inBackgroundTime)
            MLog.d(TAG, "App进入前台 app在后台时长=$inBackgroundTime")
            // 展示启动页的热启广告
            adInfo.showSplashHotActivityAd(inBackgroundTime)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            isAppForeground = false
            appEnterBackgroundTimestamp = MTime.getElapsedRealtime()
            // ProcessLifecycleOwner delivers onStart before onStop, so the foreground stamp is
            // already set when this subtraction runs.
            val inForegroundTime = appEnterBackgroundTimestamp - appEnterForegroundTimestamp
            // 统计App退入后台打点
            MStatNew.hitAppBackground(inForegroundTime)
            MLog.d(TAG, "App退入后台 app在前台时长=$inForegroundTime")
        }

    }
}
