/*
 * Sets up the ad SDKs and picks the ad delegate for a numeric ad type. initAdSdk first initialises
 * MidService, then AdSDK, then sets the ad platform app ids according to flavor and lock state,
 * copies host and stat settings into the SDK, and pushes a UserProperty. The whole sequence sits
 * in one try block. adSdkIsValid uses the SDK's application and userProperty as a health check and
 * reruns initAdSdk when either is missing. getDelegate wraps dispatch and reports unknown types to
 * the user and the log.
 */
package com.velvidex.b.base.ad

import android.os.Build

import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.helper.Api
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.mid.MidHitService
import com.meltezo.adsdkgroup.mid.MidService
import com.meltezo.adsdkgroup.utils.MAdStatUtil
import com.velvidex.b.base.ad.base.g5.type.GeneralImgDrawAd
import com.velvidex.b.base.ad.base.g5.type.GeneralImgNativeAd
import com.velvidex.b.base.ad.base.g5.type.GeneralImgTempAd
import com.velvidex.b.base.ad.base.g5.type.IAdDelegate
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MWebView
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * @Describe 广告实例管理
 */
object AdManager {

    /**
     * A new delegate is made on every call: 1 is native, 2 is draw, 3 is template. Any other
     * number gives null.
     */
    private fun dispatch(adType: Int): IAdDelegate? {
        return when (adType) {
            1 -> GeneralImgNativeAd()
            2 -> GeneralImgDrawAd()
            3 -> GeneralImgTempAd()
            else -> null
        }
    }

    /**
     * 判断广告sdk实例有效性，无效的话重新初始化
     */
    fun adSdkIsValid(): Boolean {
        // If either field is null, a load step is recorded and the whole init runs again, then
        // both fields are checked again. The result is false when initAdSdk failed before they
        // were set.
        return if (AdSDK.instance().application == null || AdSDK.instance().userProperty == null) {
            MStatNew.hitAdLoadStep("广告sdk重新初始化")
            initAdSdk()
            AdSDK.instance().application != null && AdSDK.instance().userProperty != null
        } else {
            true
        }
    }

    /**
     * Callers must handle null. The "配置错误!" toast appears every time an unmatched type is
     * requested.
     */
    fun getDelegate(adType: Int): IAdDelegate? {
        val delegate = dispatch(adType)
        if (delegate == null) {
            MToast.show("配置错误!")
            MLog.d("广告配置错误，adType 匹配不上！！！")
        }
        return delegate
    }

    /**
     * 初始化广告sdk
     */
    fun initAdSdk() {
        // One try block covers every step, so an exception aborts all later steps. Examples are
        // NumberFormatException from appId().toInt() or userId.toLong() on a non-numeric value.
        // The error is logged and reported but not rethrown, and adSdkIsValid detects the result
        // afterwards.
        try {
            // This runs before any SDK call, so it happens even when a later step throws.
            SplashHotActivity.recordOpenAppTime()
            MidService.getInstance().init(AppCache.User.userId,
                    BaseApp.appInfo.channel(),
                    AppCache.User.accesskey,
                    BaseApp.appInfo.appVersion(),
                    "${Build.VERSION.SDK_INT}",
                    BaseApp.appInfo.appId().toInt(),
                    BaseApp.appInfo.oaid(),
                    BaseApp.appInfo.androidId(),
                    Build.BRAND,
                    MWebView.ua(),
                    BaseApp.appInfo.product(),
                    BaseApp.instance)
            //初始化广告sdk
            AdSDK.instance().init(BaseApp.instance,
                    BaseApp.instance,
                    AppCache.User.accesskey,
                    BaseApp.appInfo.appId().toInt(),
                    BaseApp.appInfo.appName(),
                    //锁屏
                    BaseApp.appInfo.isLockTwo(),
                    true)
            // Market apps on a locked screen set only the Kuaishou id, and only when initKsAdSdk()
            // returns true; GDT and TT ids are not set. All other cases set all three platform
            // ids.
            if (FlavorUtils.isMarketApp()) {
                if (AppCache.Lock.isLock) {
                    if (BaseApp.adInfo.initKsAdSdk()) {
                        MLog.d("初始化快手广告：${AppCache.Group.data.adIds.ksAppId}")
                        AdSDK.instance().setKsAppId(AppCache.Group.data.adIds.ksAppId)
                    }
                } else {
                    MLog.d("初始化快手广告：${AppCache.Group.data.adIds.ksAppId}")
                    AdSDK.instance().setKsAppId(AppCache.Group.data.adIds.ksAppId)
                    MLog.d("初始化广点通广告：${AppCache.Group.data.adIds.gdtAppId}")
                    AdSDK.instance().setGdtAppId(AppCache.Group.data.adIds.gdtAppId)
                    MLog.d("初始化头条穿山甲广告：${AppCache.Group.data.adIds.ttAppId}")
                    AdSDK.instance().setTtAppId(AppCache.Group.data.adIds.ttAppId, null)
                }
            } else {
                //初始化快手广告
                MLog.d("初始化快手广告：${AppCache.Group.data.adIds.ksAppId}")
                AdSDK.instance().setKsAppId(AppCache.Group.data.adIds.ksAppId)
                //初始化广点通广告
                MLog.d("初始化广点通广告：${AppCache.Group.data.adIds.gdtAppId}")
                AdSDK.instance().setGdtAppId(AppCache.Group.data.adIds.gdtAppId)
                //初始化头条穿山甲广告
                MLog.d("初始化头条穿山甲广告：${AppCache.Group.data.adIds.ttAppId}")
                AdSDK.instance().setTtAppId(AppCache.Group.data.adIds.ttAppId, null)
            }
            //设置log开关
            AdSDK.instance().setEnableLog(MLog.isLogEnable())
            // Copies the app's host suffix, stat trace id and time interval into the ad SDK's
            // statics, so ad-side requests and stats use the same values as the app.
            Api.hostSuffix = NetHost.currentHostSuffix
            MAdStatUtil.statTraceID = MStat.statTraceID
            MAdStatUtil.timeInterval = MTime.getTimeInterval()
            // setLockedByApi receives lockOne || lockTwo. setIsLc receives isLock. anonymous is
            // the negation of isLogin().
            AdSDK.instance().upDateUserProperty(UserProperty.Builder()
                    .setAppid(BaseApp.appInfo.appId().toInt())//appId
                    .setOaid(BaseApp.appInfo.oaid())//oaid
                    .setIsColdBoot(true)//是否冷启动
                    .setUserid(AppCache.User.userId.toLong())//userId
                    .setActiveChannel(BaseApp.appInfo.channel())//渠道
                    .setAnonymous(!AppCache.User.isLogin())//是否匿名
                    .setFilterRegion(false)//是否限制地区
                    .setVestPackge(BaseApp.appInfo.applicationId())
                    .setProduct(BaseApp.appInfo.product())
                    .setLockedByApi(if (AppCache.Lock.lockOne) true else AppCache.Lock.lockTwo)//锁屏
                    .setIsLc(AppCache.Lock.isLock)
                    .build())
            //统计页面初始化SDK
            MidHitService.hitLoading(BaseApp.appInfo.product(), "AdManager-initAdSdk")
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.e("广告初始化失败 Exception：$e")
            MStatNew.hitOtherError("广告初始化失败 Exception：$e")
        }
    }
}
