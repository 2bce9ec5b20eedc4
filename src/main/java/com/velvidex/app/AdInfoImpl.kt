/*
 * Supplies ad configuration to the shared ad layer: fixed SDK app ids, ad slot ids, and whether
 * initKsAdSdk asks for its SDK. It also holds the gate that decides whether a hot-start splash ad
 * opens when the app returns from the background.
 */
package com.velvidex.app

import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.SplashHotActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.library.tool.MStore

class AdInfoImpl : IAdInfo {
    override fun showSplashHotActivityAd(appInBackgroundDuration: Long) {
        //符合条件 可以适当在这里【限制】处理开屏热启动广告
        val isHoldApp = MStore.getInt("key_open_app_times") > AppCache.Group.data.isShowAd && appInBackgroundDuration > AppCache.Group.data.hotTime * 1000L
        // Even after a long enough absence, the ad is skipped while the second lock is set or
        // while the ad SDK reports itself invalid.
        val isCanShowAd = isHoldApp && !BaseApp.appInfo.isLockTwo() && AdManager.adSdkIsValid()
        if (isCanShowAd) {
            //自定义开屏热启动广告
            SplashHotActivity.start(BaseApp.topActivity)
        }
    }

    override fun ttAppId(): String {
        return "YOUR_TT_APP_ID"
    }

    override fun gdtAppId(): String {
        return "YOUR_GDT_APP_ID"
    }

    override fun ksAppId(): String {
        return "YOUR_KS_APP_ID"
    }

    override fun adPosSplash(): Int {
        //开屏广告id
        return 1005299
    }

    override fun adPosInsertScreen(): Int {
        //插屏广告id
        return 1005303
    }

    override fun adPosFixedPosition(): Int {
        //定位广告id
        return 1005301
    }

    override fun adPosBanner(): Int {
        //banner广告id
        return 1005304
    }

    override fun adPosRewardVideo(): Int {
        //普通激励视频广告id
        return 1005302
    }

    override fun adPosStaticImage(): Int {
        //静态图广告广告id
        return 1005300
    }

    override fun adPosFullscreen(): Int {
        //全屏视频广告id
        return 0
    }

    //是否初始化对应的广告sdk
    override fun initKsAdSdk(): Boolean {
        return false
    }
}
