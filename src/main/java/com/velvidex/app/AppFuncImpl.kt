/*
 * Carries out app-level actions for the shared business layer: opening login, loading clip-app
 * data, starting the ad SDK, launching the game activity and entering the A page. The A page is
 * reached only through reflection, so a missing class or method is caught and logged, and nothing
 * opens.
 */
package com.velvidex.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent

import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.clip.LoadClipAd
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

class AppFuncImpl : IAppFunc {
    /**
     * 跳转登录页面
     */
    override fun openLoginActivity(activity: Activity) {
        LoginActivity.start(activity)
    }

    /**
     * 影视剪辑app数据
     */
    override fun initClipAppData() {
        LoadClipAd.instance().initData()
    }

    /**
     * 跳转A页面
     */
    override fun openAPage(activity: Activity) {
        try {
            MStatNew.hitOpenA()
            // Looking the class up by name means LibA need not be on the compile classpath; any
            // missing class, constructor or method throws into the catch below.
            val clazz = Class.forName("com.velvidex.config.LibA")
            val classInstance = clazz.getDeclaredConstructor().newInstance()
            val initMethod = clazz.getDeclaredMethod("init", Application::class.java, HashMap::class.java)
            val enterAMethod = clazz.getDeclaredMethod("enterA", Activity::class.java)
            // init must be invoked before enterA. It receives the application plus a map of app
            // version, market channel, and privacy and agreement URLs.
            initMethod.invoke(classInstance, BaseApp.instance, HashMap<String, Any?>().apply {
                put("appVersion", BaseApp.appInfo.appVersion())
                put("marketChannel", ChannelUtils.getMarketChannel())
                put("userPrivacyUrl", MUrlGet.userPrivacyUrl())
                put("userAgreementUrl", MUrlGet.userAgreementUrl())
            })
            enterAMethod.invoke(classInstance, activity)
        } catch (e: Exception) {
            MLog.d("异常：" + e.message)
        }
    }

    /**
     * 跳转游戏
     */
    override fun openGamePage(activity: Activity) {
        // Only "cocos" and "unity" start an activity, each addressed by class name in this app's
        // package; any other type starts nothing.
        when {
            BaseApp.appInfo.gameType() == "cocos" -> {
                activity.startActivity(Intent().setComponent(ComponentName(activity, "org.cocos2dx.javascript.AppActivity")))
            }
            BaseApp.appInfo.gameType() == "unity" -> {
                activity.startActivity(Intent().setComponent(ComponentName(activity, "com.unity3d.player.AppActivity")))
            }
        }
        // The calling activity is finished in every case, even when no game activity was started.
        activity.finish()
    }

    /**
     * 初始化广告SDK
     */
    override fun initAdSdk() {
        AdManager.initAdSdk()
    }
}
